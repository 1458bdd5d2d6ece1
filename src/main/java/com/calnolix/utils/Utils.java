package com.calnolix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.calnolix.AppApplication;
import com.calnolix.interfacemodule.asyncTaskCatch;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    private static final String TAG = "Utils";

    public Utils() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Groups the digits by thousands with sep: ("1234567", ",") gives "1,234,567".
     */
    public static String numberFormat(String number, String sep) {
        String sign = number.startsWith("-") ? "-" : "";
        StringBuilder sb = new StringBuilder(number.substring(sign.length()));
        for (int i = sb.length() - 3; i > 0; i -= 3) {
            sb.insert(i, sep);
        }
        return sign + sb.toString();
    }

    /**
     * Two digits, zero padded: 5 gives "05".
     */
    public static String dayFormat(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Today's key in a coupon's availDays object: "Mon", "Tue", ... "Sun".
     */
    public static String getNowDay() {
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date());
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The value of key as text; a missing key or a JSON null gives "".
     */
    public static String jsonValueNullToString(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * File path of a picked image; a uri the media store does not know gives its own path.
     */
    public static String getImagePath(ContentResolver resolver, Uri uri) {
        String path = null;
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path != null ? path : uri.getPath();
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    /**
     * The part at index of str split literally on sep; an index past the last part throws
     * IndexOutOfBoundsException.
     */
    public static String splitStr(String str, String sep, int index) {
        return str.split(Pattern.quote(sep))[index];
    }

    /**
     * Sends the app language to the server for the account now stored, after an account switch.
     */
    public static void UserSoftwareUpdate(Context context, asyncTaskCatch asyncTaskCatch) {
        AppApplication.networkModule.JSONDOWN_UPDATE_USER_DATA(context, AppApplication.lanMode, asyncTaskCatch);
    }

    /**
     * The given fields whose text is empty.
     */
    public static ArrayList<EditText> CheckEditTextsContentIsNull(EditText... editTexts) {
        ArrayList<EditText> emptyList = new ArrayList<EditText>();
        for (EditText editText : editTexts) {
            if (editText.getText().length() == 0) {
                emptyList.add(editText);
            }
        }
        return emptyList;
    }

    /**
     * null and "null" give "".
     */
    public String checkNull(String str) {
        return (str == null || str.equals("null")) ? "" : str;
    }

    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, for a list inside a scroll view.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
