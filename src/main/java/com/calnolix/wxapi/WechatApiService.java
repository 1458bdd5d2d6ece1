/*
 * Retrofit interface for two WeChat OAuth GET endpoints; all query parameters come from the
 * caller's request interceptor.
 */
package com.calnolix.wxapi;

import retrofit.client.Response;
import retrofit.http.GET;

import rx.Observable;

public interface WechatApiService {

    @GET("/sns/oauth2/access_token")
    Observable<Response> getAccessToken ();

    @GET("/sns/userinfo")
    Observable<Response> getWechatUserInfo ();

}
