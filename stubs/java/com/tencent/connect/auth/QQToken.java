// Stand-in for the QQ Connect SDK, which no registry serves: only the members this app calls.
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;
	public String openId;
	public String accessToken;
	public long expiresAt;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
