/*
 * Supplies a placeholder fragment that shows nothing: onCreateView hands back a bare hidden View,
 * and the network callback and onResume add nothing beyond the base class behavior.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.calnolix.utils.BaseFragment;

@SuppressLint("ValidFragment")
public class Fragment_Tab_ShopDetail_Target extends BaseFragment {

    public static String sTargetStr;
    private int mShopIdx, mStatus;
    private String mCategory;

    public WebView mWebView;

    @Override
    public void clearNetwork(int _taskId, String query) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle _savedInstanceState) {

        // No layout is inflated; a plain View set to GONE takes no space in its container.
        View v = new View(getActivity());
        v.setVisibility(View.GONE);
        return v;
    }

    // Opens clicked links in an external viewer instead of the WebView
    private class LinkLauncher extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each intercepted URL becomes an ACTION_VIEW intent, and returning true tells the
            // WebView not to load the page itself.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding runs before the superclass teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
