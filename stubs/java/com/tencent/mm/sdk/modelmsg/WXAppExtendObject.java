// Stand-in for the WeChat SDK (libammsdk), which no registry serves: only the members this app calls.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
	public String filePath;
}
