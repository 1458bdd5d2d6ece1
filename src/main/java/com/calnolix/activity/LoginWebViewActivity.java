/*
 * Hosts a WebView that loads the page named by the launching intent's "url" extra and gives page
 * script a Java bridge named "app". The inner WebView client catches a social-login callback URL,
 * reads the account fields from its query string and asks the server for a linked account. When
 * the server answers with result code 101 and the user confirms in a dialog, the code saves the
 * token, user ids and passport profile, requests the coupon and favorite lists, and finishes with
 * RESULT_OK. The favorite list reply comes back through processFinish, which fills the shared
 * favorite map. For the transit map page the bridge also prompts for GPS and the action bar shows
 * a title; for other pages the action bar is hidden.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.AtozWebChromeClient;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.HttpHandler;
import com.calnolix.utils.Utils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements asyncTaskCatch so that network module replies arrive in processFinish and onError,
 * tagged with the string resource id of the request.
 */
public class LoginWebViewActivity extends Activity implements asyncTaskCatch {
    @Bind(R.id.actionbar_title)
    public TextView mTitleTV;
    @Bind(R.id.actionbarLayout)
    public RelativeLayout mActionBarLayout;
    /**
     * The launching intent, kept only to read the "url" extra.
     */
    private Intent getIntent;
    private Context mContext;
    private WebView web;
    /**
     * The page to load. When the extra is missing it is null, and then no bridge is attached and
     * nothing is loaded.
     */
    private String redirectUrl;
    /**
     * Refers to the same activity as mContext, but it is set when the object is built, while
     * mContext is set only in onCreate.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web_view);
        ButterKnife.bind(this);

        // A recreated activity is closed instead of restored
        if (savedInstanceState != null) {
            finish();
            return;
        } else {

            mContext = this;
            getIntent = getIntent();
            redirectUrl = getIntent.getStringExtra("url");

            web = (WebView) findViewById(R.id.webView);
            // Clears any earlier page and the cache, including disk files, so each launch fetches
            // the page fresh.
            web.clearView();
            web.clearCache(true);
            web.setHorizontalScrollbarOverlay(true);
            web.setVerticalScrollbarOverlay(true);
            web.setBackgroundColor(Color.TRANSPARENT);

            // JavaScript must be on for the page to call the "app" bridge. Multiple windows and
            // windows opened by script are also allowed.
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setAppCacheEnabled(false);
            web.getSettings().setAllowFileAccess(true);
            web.getSettings().setGeolocationEnabled(true);
            web.getSettings().setSupportMultipleWindows(true);
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            web.setWebChromeClient(new AtozWebChromeClient());
            // The inner client takes over link navigation, and the login callback depends on that.
            web.setWebViewClient(new LoginWebViewActivity.LoginWebViewClient());

            if (redirectUrl != null) {
                // The bridge is added before loadUrl because an injected object only becomes
                // visible to script on the next page load.
                AtozBridge2 bridge2 = new AtozBridge2();
                web.addJavascriptInterface(bridge2, "app");
                web.loadUrl(redirectUrl);

                // This is a containment test, so any URL that includes the transit map address,
                // with or without a query after it, counts as the map.
                if (redirectUrl != null && redirectUrl.contains(getString(R.string.URL_MAP_TRANSIT))) {
                    try
                    {
                        // Here it is called from Java on the main thread. runOnUiThread then runs
                        // the dialog code right away instead of posting it.
                        bridge2.turnOnGPS();
                    }
                    catch (NullPointerException e_nullpointerexc)
                    {
                        e_nullpointerexc.printStackTrace();
                    }

                    mTitleTV.setText(getString(R.string.길찾기));
                }
                else
                {
                    // Pages other than the transit map show no native action bar.
                    mActionBarLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    class LoginWebViewClient extends WebViewClient 
    {

        // Stores the passport profile from the server response in the "UserProfile" preferences
        private void saveServerPassPortData(String _responsedata) 
        {
            // The fallback for purpose when the field is absent or JSON null.
            int defaultPurpose = 0;

            SharedPreferences.Editor ed = getSharedPreferences("UserProfile", MODE_PRIVATE).edit();

            try
            {
                JSONObject jsonObject = new JSONObject(_responsedata);

                // Accepts both "0" and "101". optString turns a numeric code into text, so the
                // number 101 and the string "101" both match.
                if ("0".equals(jsonObject.optString("resultCode", "")) || "101".equals(jsonObject.optString("resultCode", "")))
                {
                    // getJSONObject throws when "data" is missing. The catch below absorbs it, and
                    // because commit comes last, nothing is written.
                    JSONObject data = jsonObject.getJSONObject("data");

                    // isNull is true for a missing key and for JSON null, and both store an empty
                    // string.
                    ed.putString("lastName_chn",    data.isNull("passportChnLastname") ? "" : data.optString("passportChnLastname", ""));
                    ed.putString("lastName_eng",    data.isNull("passportEngLastname") ? "" : data.optString("passportEngLastname", ""));
                    ed.putString("firstName_chn",   data.isNull("passportChnFirstname") ? "" : data.optString("passportChnFirstname", ""));
                    ed.putString("firstName_eng",   data.isNull("passportEngFirstname") ? "" : data.optString("passportEngFirstname", ""));
                    ed.putString("passport_num",    data.isNull("passportNumber") ? "" : data.optString("passportNumber", ""));
                    ed.putString("visa_num",        data.isNull("passportVisaNumber") ? "" : data.optString("passportVisaNumber", ""));
                    ed.putString("job",             data.isNull("passportUserJob") ? "" : data.optString("passportUserJob", ""));

                    // These three fields are parsed from text. A non-integer value, such as an
                    // empty string, throws NumberFormatException. The catch then skips commit, so
                    // every put already made on this editor is dropped.
                    ed.putInt("country", data.isNull("passportCountry") ? 0 : Integer.parseInt(data.optString("passportCountry", "")));
                    ed.putInt("gender", data.isNull("gender") ? 0 : Integer.parseInt(data.optString("gender", "")));
                    ed.putInt("purpose", data.isNull("passportPurpose") ? defaultPurpose : Integer.parseInt(data.optString("passportPurpose", "")));

                    // birth date is stored as "year-month-date"
                    String birth = data.isNull("passportBirth") ? "" : data.optString("passportBirth", "");
                    // Example: a value shaped "A-B-C" stores A, B and C. An empty value splits to
                    // one piece, and any count other than three leaves the earlier birth fields
                    // unchanged.
                    String birthArray[] = birth.split("-");
                    if (birthArray.length == 3)
                    {
                        ed.putString("birthYear", birthArray[0]);
                        ed.putString("birthMonth", birthArray[1]);
                        ed.putString("birthDate", birthArray[2]);
                    }
                    // commit writes synchronously, so the profile is saved before the caller moves
                    // on.
                    ed.commit();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // SNS login callback: look up the linked account on the server
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs with this prefix are handled here. Every other URL is loaded back into the
            // same WebView.
            if (url.startsWith("http://login-callback.example/oauth"))
            {
                Uri uri = Uri.parse(url);
                // getQueryParameter returns the decoded value, or null when the key is absent.
                String snsuid = uri.getQueryParameter("uid");
                String name = uri.getQueryParameter("name");
                String gender = uri.getQueryParameter("gender");
                String birthday = uri.getQueryParameter("birthday");
                String snstype = uri.getQueryParameter("snsType");
                // The session token from app preferences, or empty when none is stored.
                String token = AppApplication.appSharedPreferences.getString("token","");
                // Example: snsType K and uid 7 give the prefix +
                // "/users/find/sns?snsType=K&uid=7&gender=…", followed by the current user index
                // and token.
                String URL = mContext.getString(R.string.JSONDOWN_PREFIX) + "/users/find/sns?snsType=" + snstype + "&uid=" + snsuid + "&gender="+gender+"&birthday="+birthday+"&user_idx="+AppApplication.userIdx+"&token="+token;

                // The name goes in the request parameters, which the HTTP client encodes after it
                // has decoded the URL.
                HttpHandler.getJSONObj(null, URL, new RequestParams("name", name), new HttpHandler.RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            // Only result code 101 opens the link dialog. Any other code does
                            // nothing and the activity stays open. A missing resultCode throws and
                            // is caught below.
                            if (response.getInt("resultCode") == 101) {
                                // The dialog uses the activity as its context so it shows over
                                // this screen.
                                new AlertDialog.Builder(LoginWebViewActivity.this).setTitle(R.string.알림).setMessage(R.string.해당계정으로연동하시겠습니까기존혜택이삭제됩니다).setPositiveButton(R.string.확인, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            JSONObject data = response.getJSONObject("data");
                                            // The new user index is set in memory and also stored
                                            // as text under "userIdx", together with the new token
                                            // and user id.
                                            AppApplication.userIdx = data.getInt("idx");

                                            SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
                                            ed.putString("token", data.getString("token"));
                                            ed.putString("userIdx", "" + data.getInt("idx"));
                                            ed.putString("userId", data.getString("userid"));
                                            ed.commit();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // This runs even if reading the account fields above
                                        // failed. It parses the same response again and also
                                        // accepts code 101.
                                        saveServerPassPortData(response.toString());
                                        // Both requests report back to this activity through
                                        // processFinish, but only the favorite list flag is
                                        // handled there.
                                        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(context, LoginWebViewActivity.this);
                                        AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(context, LoginWebViewActivity.this);

                                        Utils.UserSoftwareUpdate(context, LoginWebViewActivity.this);

                                        dialog.dismiss();
                                        // RESULT_OK tells the starting activity the link was
                                        // confirmed. Cancel returns RESULT_CANCELED instead.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                }).setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        setResult(Activity.RESULT_CANCELED);
                                        finish();
                                    }
                                }).create().show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed lookup is ignored, and the page stays as it is.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e) {

                    }
                });

            }
            else
            {
                // Any other URL stays inside this WebView.
                view.loadUrl(url);
            }
            // Returning true stops the WebView from loading the URL itself, so the callback URL is
            // never displayed.
            return true;
        }

        /**
         * This override and the three after it only call the base implementations.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume: the first one right after onCreate, and also on return from the
        // location settings screen.
        web.reload();
    }

    @Override
    public void processFinish(int mFlag, String _responsedata)
    {
        // mFlag is the string resource id of the request. Any flag not listed is ignored.
        switch(mFlag)
        {
            case R.string.JSONDOWN_MY_FAVORITE_LIST:
                try
                {
                    JSONObject objRep = new JSONObject(_responsedata.toString());
                    // Entries are added only when resultCode is 0 and a "data" array is present.
                    if(objRep.getInt("resultCode") == 0)
                    {
                        if(objRep.has("data"))
                        {
                            JSONArray resArr = objRep.getJSONArray("data");
                            for (int i=0; i < resArr.length(); i++)
                            {
                                Class_ShopList cs = AppApplication.setJSONtoClassShopList((JSONObject)resArr.get(i));
                                // Entries are keyed by shop idx, so a shop already in the map is
                                // replaced by the newer copy.
                                AppApplication.favoriteList.put(cs.idx, cs);
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Network errors reported through this callback are ignored.
     */
    @Override
    public void onError(int mFlag, String _errorFlag) {

    }

    /**
     * Bound to the action bar back button by the generated binder.
     */
    @OnClick(R.id.actionbar_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }



    private class AtozBridge2 {

        @JavascriptInterface
        public void turnOnGPS()
        {
            // Only the GPS provider is checked, so network location being on does not stop the
            // prompt.
            LocationManager manager = (LocationManager) LoginWebViewActivity.this.getSystemService(Context.LOCATION_SERVICE);

            // ask the user to open the location settings when GPS is off; page script calls this
            // on a background thread, so the dialog is built on the main thread
            if( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) runOnUiThread(new Runnable() { public void run()
            {
                new AlertDialog.Builder(LoginWebViewActivity.this)
                        .setMessage(R.string.GPS실행)
                        .setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.확인, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Opens the system location settings. When the user returns,
                                // onResume reloads the page.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                LoginWebViewActivity.this.startActivity(intent);
                            }
                        })
                        .create()
                        .show();
            }});
        }
    }

}
