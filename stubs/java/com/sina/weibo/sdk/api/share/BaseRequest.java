// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this app calls.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
}
