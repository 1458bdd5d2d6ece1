/*
 * Shows one of three terms pages in a web view, picked by the "position" extra, with a matching
 * title from string resources. Links tapped inside the page open in the same web view. Views are
 * bound in onCreate and unbound in onDestroy before the superclass call.
 */
package com.calnolix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;

public class SettingAppClauseActivity extends AppCompatActivity {
    @Bind(R.id.webView) protected WebView mWebView;
    @Bind(R.id.actionbar_title) protected TextView mActionbarTitleTV;

    @OnClick({R.id.actionbar_back})
    protected void back(){ finish(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app_clause);
        ButterKnife.bind(this);

        // A missing extra defaults to 0, the first page. 1 picks the second page, and any other
        // value, negatives included, falls through to the third.
        int position = getIntent().getIntExtra("position", 0);
        String url;
        if (position == 0) {
            mActionbarTitleTV.setText(getResources().getString(R.string.서비스이용약관));
            url = "http://app-host.example:8080/admin/agree.jsp";
        } else if (position == 1) {
            mActionbarTitleTV.setText(getResources().getString(R.string.개인정보취급방침));
            url = "http://app-host.example:8080/admin/privacy.jsp";
        } else {
            mActionbarTitleTV.setText(getResources().getString(R.string.위치기반서비스이용약관));
            url = "http://app-host.example:8080/admin/gpsAgree.jsp";
        }
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // Without a client, a tapped link is handed to another app; WebClient keeps it in this
        // view.
        mWebView.setWebViewClient(new WebClient());
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading tells the web view the URL is handled, so it does not
            // start a second load of its own.
            view.loadUrl(url);
            return true;
        }
    }
}
