/*
 * Shows a transit-route web page in a WebView, opened at the coordinates currently held in
 * GpsService, and gives page script a bridge named "app" that asks the user to switch GPS on.
 * onCreateView inflates the layout, wires the header button and the hardware back key, configures
 * and loads the WebView, then calls the bridge once itself so the GPS prompt can also show on
 * opening. The back key first walks back through page history and only leaves for Fragment_Home
 * when no history is left. onResume reloads the current page each time the fragment returns to the
 * foreground.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnolix.AtozWebChromeClient;
import com.calnolix.AtozWebViewClient;
import com.calnolix.R;
import com.calnolix.geofence.GpsService;
import com.calnolix.utils.BaseFragment;

@SuppressLint("ValidFragment")
public class Fragment_MapTransit extends BaseFragment {

	private View rootView;
	private WebView web;
	
	public Fragment_MapTransit() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_transit, container, false);
		
		ImageButton actionbar_back = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				android.support.v4.app.FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
				// The header button swaps the container to a new Fragment_Home without adding a
				// back stack entry, so back will not return to this screen.
				fragmentmanager.beginTransaction().replace(R.id.container, new Fragment_Home(), "Fragment_Home").commit();
			}
		});
		
		TextView actionbar_title = (TextView) rootView.findViewById(R.id.actionbar_title);
		actionbar_title.setText(getString(R.string.길찾기));
		
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
				rootView.requestFocus();
			}
		};

		// The root view must be focusable and hold focus, or the key listener set below never
		// receives the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		
		View.OnKeyListener backKeyListener = new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both ACTION_DOWN and ACTION_UP of the back key return true, so neither reaches
				// the activity; only ACTION_DOWN acts, which avoids navigating twice per press.
				// Any other key returns false and is passed on.
				boolean result = true;
				switch(keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (event.getAction() ==  KeyEvent.ACTION_DOWN ) {
						// web is assigned after this listener is created, but the listener only
						// reads it when a key arrives, after onCreateView has returned.
						if(web.canGoBack()) {
							web.goBack();
						} else {
							android.support.v4.app.FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
							fragmentmanager.beginTransaction().replace(R.id.container, new Fragment_Home()).commit();
						}
					}
					break;
				default:
					result = false;
					break;
				}
				return result;
			}
		};
		rootView.setOnKeyListener(backKeyListener);
		
		
		web = (WebView) rootView.findViewById(R.id.webViewTrasit);
		// A tap in the page moves focus to the web view, so it gets the same back key handling.
		web.setOnKeyListener(backKeyListener);
		web.clearView();
		// Passing true also deletes the disk cache, so every new view fetches the page afresh.
		web.clearCache(true);
		web.setHorizontalScrollbarOverlay(true);
		web.setVerticalScrollbarOverlay(true);
		web.setBackgroundColor(Color.TRANSPARENT);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setAppCacheEnabled(false);
		web.getSettings().setAllowFileAccess(true);
        web.getSettings().setGeolocationEnabled(true);
        // window.open calls from the page are handed to the chrome client set below instead of
        // being ignored.
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.setWebChromeClient(new AtozWebChromeClient());
		web.setWebViewClient(new AtozWebViewClient(getActivity()));
		
		AtozBridge2 mBridge = new AtozBridge2();
		// Page script reaches the bridge as window.app; only methods marked @JavascriptInterface,
		// here turnOnGPS, are callable from it.
		web.addJavascriptInterface(mBridge, "app");
		
		// The coordinates are appended in their string form, e.g. lng 127.0 and lat 37.5 give
		// "...?lng=127.0&lat=37.5"; they are read once here, so later reloads reuse the same
		// values.
		web.loadUrl(getString(R.string.URL_MAP_TRANSIT) +"?lng="+GpsService.lng +"&lat="+GpsService.lat);
		
		// Called here on the main thread, runOnUiThread inside runs the dialog code at once
		// instead of posting it.
		mBridge.turnOnGPS();
		
		return rootView;
	}
	
	/**
	 * Inner, not static, so its methods can reach the fragment's getActivity and startActivity.
	 */
	private class AtozBridge2 {
		@JavascriptInterface
		public void turnOnGPS() {
			Log.e("TEST","turnOnGPS");
			LocationManager lm = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
			boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// Only prompts when the GPS provider is off; OK opens system location settings, Cancel
			// just dismisses. Page script calls this on a background thread, so the dialog is
			// built on the main thread.
			if(!gps_enabled) getActivity().runOnUiThread(new Runnable() { public void run() {
				android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity())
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
				    Intent settings = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				    // Uses the fragment's startActivity; coming back from settings triggers
				    // onResume, which reloads the page.
				    startActivity(settings);
				   }
				  })
				  .create();
				dialog.show();
			}});
		}		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reload keeps the URL built in onCreateView, including its original coordinates.
		web.reload();
	}
}
