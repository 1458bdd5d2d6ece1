package com.calnolix.push.common;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtil {

    /**
     * The device's ANDROID_ID, the same id Utils.getDeviceId sends when the account is created.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
