// Stand-in for the WeChat SDK (libammsdk), which no registry serves: only the members this app calls.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String description;
	public IMediaObject mediaObject;
}
