/*
 * Wraps the app's default SharedPreferences in static helpers that read and write one typed value
 * per key. Each getter returns the caller's fallback when the key has never been stored. Each put
 * opens an editor, writes one value and commits it synchronously before returning. Most methods
 * reach the preferences through the application-wide context from AppApplication, so they can be
 * called without an Activity or Service at hand.
 */
package com.calnolix.push.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnolix.AppApplication;

public class YWMPreference {

    public static final String PREF_RETRY = "PREF_RETRY";

    /**
     * An absent key yields empty text, so callers can test with isEmpty() instead of a null check.
     */
    public static String getSharedData(String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext());
        // Reading a key that was stored with a different type, for example through
        // putSharedIntData, throws ClassCastException rather than returning the fallback.
        return pref.getString(key, "");
    }

    public static String getSharedData(String key, String emptyValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext());
        return pref.getString(key, emptyValue);
    }

    public static void putSharedData(String key, String value) {
        SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext()).edit();
        editPrefs.putString(key, value);
        // commit() blocks until the write reaches disk, so a value written here is visible to any
        // later read, even after the process restarts.
        editPrefs.commit();
    }

    public static int getSharedIntData(String key, int emptyValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext());
        return pref.getInt(key, emptyValue);
    }

    public static void putSharedIntData(String key, int value) {
        SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext()).edit();
        editPrefs.putInt(key, value);
        editPrefs.commit();
    }

    public static void putSharedFloatData(String key, float value) {
        SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext()).edit();
        editPrefs.putFloat(key, value);
        editPrefs.commit();
    }

    public static float getSharedFloatData(String key, float emptyValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext());
        return pref.getFloat(key, emptyValue);
    }

    public static boolean getSharedBooleanData(String key, boolean emptyValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext());
        return pref.getBoolean(key, emptyValue);
    }

    public static void putSharedBooleanData(String key, boolean value) {
        SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext()).edit();
        editPrefs.putBoolean(key, value);
        editPrefs.commit();
    }
    /**
     * Uses the supplied context instead of the global one, which lets it run where the application
     * context may not be ready yet; it writes to the same default preferences file.
     */
    public static void putSharedBooleanData(Context context, String key, boolean value) {
        SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editPrefs.putBoolean(key, value);
        editPrefs.commit();
    }

    /**
     * Like the other getters, the fallback is returned only when the key is missing; a stored 0 is
     * returned as 0.
     */
    public static long getSharedLongData(Context context, String key, long emptyValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext());
        return pref.getLong(key, emptyValue);
    }

    public static void putSharedLongData(Context context, String key, long value) {
        SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getGlobalApplicationContext()).edit();
        editPrefs.putLong(key, value);
        editPrefs.commit();
    }
}
