// Stand-in for the WeChat SDK (libammsdk), which no registry serves: only the members this app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
