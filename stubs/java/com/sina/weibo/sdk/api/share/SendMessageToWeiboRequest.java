// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this app calls.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
	public String transaction;
	public WeiboMessage message;
}
