/*
 * Schedules a repeating wake-up broadcast and, when the restart action arrives, starts the push,
 * beacon and GPS services. set registers the alarm with AlarmManager. onReceive is the broadcast
 * entry point: it filters on the action string, then starts the services through a Handler bound
 * to the receiving thread's looper.
 */
package com.calnolix.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calnolix.beacon.BeaconService;
import com.calnolix.geofence.GpsService;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    public static void set(Context context) {
        Intent intent = new Intent("PushAlarm");
        // Lets the broadcast reach the app even when its package is in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent, so
        // AlarmManager replaces the earlier alarm rather than adding another.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Log.e("AlarmRecever ", " hi Sender2 = "+sender);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger is 5000 ms from now, then every 1000 ms; because the alarm is inexact,
        // the system may batch or delay deliveries.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ (5 * 1000),
                (1 * 1000),
                sender);

        Log.e("AlarmRecever ", " hi2");
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("Calnolix", "여여기 왔어요");
        if (intent != null && intent.getAction() != null && intent.getAction().equals("ACTION.RESTART.PersistentService")) {

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Log.e("PushService","PushService AlramRceiver STart!");
                    Intent it = new Intent(context, PushService.class);
                    context.startService(it);

                    //only work Andriod Version Jelly Bean
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        it = new Intent(context, BeaconService.class);
                        context.startService(it);
                    }

                    it = new Intent(context, GpsService.class);
                    context.startService(it);
                }
            };

            // A zero delay still posts to the looper, so the services start only after onReceive
            // has returned.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }
}
