// Stand-in for the QQ Connect SDK, which no registry serves: only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

// Sign-in answers at once: the session's openid and token are derived from the app id.
public class Tencent {
	private static final String EXPIRES_IN = "7776000";

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		JSONObject values = new JSONObject();
		try {
			values.put("openid", hex("openid|" + token.appId)).put("access_token", hex("token|" + token.appId + "|" + scope)).put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(values);
		return 0;
	}

	// Sharing answers at once, as if QQ had sent the message.
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onComplete(new JSONObject());
	}

	public void logout(Context context) {
		token.openId = null;
		token.accessToken = null;
		token.expiresAt = 0;
	}

	public boolean isSessionValid() {
		return token.accessToken != null && token.openId != null && System.currentTimeMillis() < token.expiresAt;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public QQToken getQQToken() {
		return token;
	}

	private static String hex(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
	}
}
