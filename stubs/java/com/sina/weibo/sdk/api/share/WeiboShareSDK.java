// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this app calls.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

// The share API behaves as if the Weibo client were there; it never sends a share response back.
public final class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				return 1;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}

			@Override
			public boolean sendRequest(BaseRequest request) {
				return true;
			}
		};
	}
}
