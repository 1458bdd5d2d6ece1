// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this app calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

// Sign-in answers at once: uid and token are derived from the app key.
public class SsoHandler {
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorizeClientSso(WeiboAuthListener listener) {
		UUID id = UUID.nameUUIDFromBytes(("weibo|" + authInfo.appKey).getBytes());
		Bundle values = new Bundle();
		values.putString("uid", Long.toString(id.getMostSignificantBits() >>> 24));
		values.putString("access_token", id.toString().replace("-", ""));
		values.putString("expires_in", "157679999");
		listener.onComplete(values);
	}

	// The result already went to the listener in authorizeClientSso.
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
