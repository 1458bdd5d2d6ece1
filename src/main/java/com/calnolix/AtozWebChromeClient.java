package com.calnolix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets the app's own map pages use the location and shows pages' JavaScript alerts.
 */
public class AtozWebChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Only the host of the map pages gets the location; other sites reached by a link don't.
        Uri own = Uri.parse(AppApplication.getGlobalApplicationContext().getString(R.string.URL_MAP));
        callback.invoke(origin, own.getAuthority().equals(Uri.parse(origin).getAuthority()), false);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show();
        return true;
    }
}
