/*
 * Broadcast receiver that registers the WeChat app id from resources with the WeChat SDK. It does
 * this on a new background thread, so onReceive returns at once.
 */
package com.calnolix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnolix.utils.Utils;

public class WeChatAppRegister extends BroadcastReceiver {

    // 微信的广播注册
    @Override
    public void onReceive(final Context context, Intent intent) {
        Utils.log("WechatRegister");

        Thread sysThread = new Thread() {
            public void run() {

                try {
                    // Register the appId to the wechat
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
                    wxApi.registerApp(context.getString(R.string.WECHAT_APP_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sysThread.start();
    }

}
