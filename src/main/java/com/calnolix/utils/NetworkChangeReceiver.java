/*
 * Reports connectivity changes to a networkChangeEvent listener as a single alive flag. Each
 * broadcast starts a new thread that handles only CONNECTIVITY_ACTION, so NetWorkAlive is called
 * off the main thread.
 */
package com.calnolix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnolix.interfacemodule.networkChangeEvent;

public class NetworkChangeReceiver extends BroadcastReceiver{
	networkChangeEvent networkChangeEvent;
	
	public NetworkChangeReceiver(networkChangeEvent networkChangeEvent) {
		this.networkChangeEvent = networkChangeEvent;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
	  new Thread(){
        @Override
        public void run() {
        	if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { //회신시
				try{
					ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					// getActiveNetworkInfo returns the active network of any type, not only
					// mobile.
					NetworkInfo mobile_network = connectivityManager .getActiveNetworkInfo();
					NetworkInfo _wifi_network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					
					// The flag is true when Wi-Fi is connected or any active network exists, even
					// one not yet connected; if an exception is thrown, the listener is not
					// called.
					Boolean netWorkAlive = false;
					
					//와이파이 미연결 및 활성 네트워크 null 인경우 -> 네트워크 끊임
					if ((_wifi_network != null && _wifi_network.isConnected()) || mobile_network != null) {
						netWorkAlive = true;
					}else{
						netWorkAlive = false;
					}
					networkChangeEvent.NetWorkAlive(netWorkAlive);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
        }
	  }.start();
	}
}
