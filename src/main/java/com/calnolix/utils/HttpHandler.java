/*
 * Wraps a loopj GET so the caller always gets one of two answers through RequestListener: a JSON
 * object on success, or a failure with status, headers, the error body when it was an object, and
 * a Throwable. Each call posts to the main looper and builds its own client there. The auth header
 * is read from shared preferences at that moment. The handler's six callback overloads are folded
 * onto the listener's two methods.
 */
package com.calnolix.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calnolix.AppApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHandler {

    /**
     * Both methods are called on the main thread.
     */
    public interface RequestListener {
        void onSuccess(int statusCode, Header[] headers, JSONObject response);
        void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e);
    }

    /**
     * Sends a GET with the stored token in the X-Auth-Token header. A 2xx reply whose root is a
     * JSON object goes to onSuccess; anything else goes to onFailure. act may be null, and the
     * call may come from any thread: the request is started from the main looper.
     */
    public static void getJSONObj(final Activity act, final String url, final RequestParams params, final RequestListener l) {
        // Posting defers the request even for a caller already on the main thread, so getJSONObj
        // returns before the request starts. The token used is the one stored when the Runnable
        // runs, not when getJSONObj was called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A fresh client per call means no header or setting carries over from another
                // request.
                AsyncHttpClient client = new AsyncHttpClient();
                // With no stored token the header is still sent, with an empty value.
                client.addHeader(AppApplication.HEADER_AUTH, AppApplication.appSharedPreferences.getString("token", ""));
                client.get(act, url, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // A null object is sent to notObject, so the listener's onSuccess never
                        // receives a null response.
                        if (response != null) {
                            l.onSuccess(statusCode, headers, response);
                        } else {
                            notObject(statusCode, headers);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        notObject(statusCode, headers);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        notObject(statusCode, headers);
                    }

                    // Every success reply that is not a JSON object ends here. It reaches
                    // onFailure with a 2xx status, a null errorResponse and a JSONException as the
                    // cause.
                    private void notObject(int statusCode, Header[] headers) {
                        l.onFailure(statusCode, headers, null, new JSONException("Reply is not a JSON object"));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        l.onFailure(statusCode, headers, errorResponse, throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        // An array error body is dropped; the listener sees null and the throwable
                        // only.
                        l.onFailure(statusCode, headers, null, throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        l.onFailure(statusCode, headers, null, throwable);
                    }
                });
            }
        });
    }
}
