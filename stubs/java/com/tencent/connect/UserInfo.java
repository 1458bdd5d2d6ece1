// Stand-in for the QQ Connect SDK, which no registry serves: only the members this app calls.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

// The profile answers at once with a nickname derived from the session's openid.
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		JSONObject info = new JSONObject();
		try {
			info.put("nickname", "QQ" + token.openId.substring(0, 8)).put("gender", "\u7537");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(info);
	}
}
