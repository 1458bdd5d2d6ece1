/*
 * Plain holder for a WeChat user profile; the entry activity fills only nickname, sex and
 * headimgurl before uploading it.
 */
package com.calnolix.wxapi;

public class Class_Wechat_UserInfo {
    public String sex;
    public String nickname;
    public String openid;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String[] privilege;
    public String unionid;

}
