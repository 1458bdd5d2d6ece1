/*
 * Shows the transit map page in a WebView under an action bar whose back button finishes the
 * activity. onCreate sets up the WebView the same way the login screen does, attaches the "app"
 * bridge, and loads the map URL with the last position held in GpsService. It then asks the bridge
 * to prompt the user when GPS is off. onResume reloads the page each time the activity comes back
 * to the foreground.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnolix.AtozWebChromeClient;
import com.calnolix.AtozWebViewClient;
import com.calnolix.R;
import com.calnolix.geofence.GpsService;

public class MapActivity extends Activity {
	/**
	 * Created in onCreate and reloaded in onResume, which always runs after onCreate.
	 */
	private WebView web;
	
    @Override
    protected void onResume() {
        super.onResume();
        web.reload();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_transit);
		((ImageButton) MapActivity.this.findViewById(R.id.actionbar_back)).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				MapActivity.this.finish();
			}
		});
		((TextView) MapActivity.this.findViewById(R.id.actionbar_title)).setText(getString(R.string.길찾기));
		web = (WebView)MapActivity.this.findViewById(R.id.webViewTrasit);
		web.clearView();
		web.clearCache(true);
		web.setHorizontalScrollbarOverlay(true);
		web.setVerticalScrollbarOverlay(true);
		web.setBackgroundColor(Color.TRANSPARENT);

		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setAppCacheEnabled(false);
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setGeolocationEnabled(true);
		web.getSettings().setSupportMultipleWindows(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		web.setWebChromeClient(new AtozWebChromeClient());
		web.setWebViewClient(new AtozWebViewClient(getApplicationContext()));

		AtozBridge2 bridge2 = new AtozBridge2();
		// Added before loadUrl so the page sees "app" on its first load.
		web.addJavascriptInterface(bridge2, "app");
		// transit map centred on the last known position
		web.loadUrl(getString(R.string.URL_MAP_TRANSIT) + "?lng=" + GpsService.lng + "&lat=" + GpsService.lat);

		// Called on the main thread after loadUrl, so any GPS prompt shows over the loading map.
		bridge2.turnOnGPS();
	}//OnCreate END//


	private class AtozBridge2 {

		@JavascriptInterface
		public void turnOnGPS()
		{
			// Prompts only when the GPS provider is off. When it is on, nothing happens.
			LocationManager manager = (LocationManager) MapActivity.this.getSystemService(Context.LOCATION_SERVICE);

			// ask the user to open the location settings when GPS is off; page script calls this
			// on a background thread, so the dialog is built on the main thread
			if( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) runOnUiThread(new Runnable() { public void run()
			{
				new AlertDialog.Builder(MapActivity.this)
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
								Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// After the settings screen closes, onResume reloads the current
								// page. The coordinates in the URL are not read again from
								// GpsService.
								MapActivity.this.startActivity(intent);
							}
						})
						.create()
						.show();
			}});
		}
	}

}
