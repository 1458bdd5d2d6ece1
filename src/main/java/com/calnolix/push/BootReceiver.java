/*
 * Starts the push, beacon and GPS services when the device finishes booting, when connectivity
 * changes, or when the restart action arrives. Each of the three action checks runs the same start
 * sequence independently. The beacon service is started only on API 18 (JELLY_BEAN_MR2) or later.
 * Starting a service that is already running delivers a new start command rather than creating a
 * second instance, so repeated broadcasts do not multiply the services.
 */
package com.calnolix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.calnolix.beacon.BeaconService;
import com.calnolix.geofence.GpsService;

/**
 * 시스템이 부팅되면 받는 곳
 *
 */
public class BootReceiver  extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {



        Log.i("zyg_receiver",intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {


            Intent it = new Intent(context, PushService.class);
            context.startService(it);

            //only work Andriod Version Jelly Bean
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                it = new Intent(context, BeaconService.class);
                context.startService(it);
            }
            it = new Intent(context, GpsService.class);
            context.startService(it);
        }


        // Fires on any connectivity change, including loss of connection, because the new network
        // state is never checked.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            Log.i("zyg_receiver","connected ...... ");

            Intent it = new Intent(context, PushService.class);
            context.startService(it);

            //only work Andriod Version Jelly Bean
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2){
                it = new Intent(context, BeaconService.class);
                context.startService(it);
            }
            it = new Intent(context, GpsService.class);
            context.startService(it);
        }



        // AlarmReceiver.onReceive also handles this action string, so either receiver can restart
        // the services.
        if (intent.getAction().equals("ACTION.RESTART.PersistentService")) {

            Intent it = new Intent(context, PushService.class);
            context.startService(it);

            //only work Andriod Version Jelly Bean
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                it = new Intent(context, BeaconService.class);
                context.startService(it);
            }
            it = new Intent(context, GpsService.class);
            context.startService(it);
        }
    }

}
