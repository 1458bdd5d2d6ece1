/*
 * Builds an ongoing, minimum-priority notification whose body is a custom RemoteViews layout, for
 * callers that need a persistent notification.
 */
package com.calnolix.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.calnolix.R;
import com.calnolix.utils.Utils;

public class PushForground {
	
	private Context context;
	private NotificationCompat.Builder nBuilder;
	private RemoteViews rView;
	
	public PushForground(Context parent)
	{
		context = parent;
		nBuilder = new NotificationCompat.Builder(context)
		.setContentTitle("GUNMAN SERVICE")
		.setSmallIcon(R.drawable.icon_coupon)
		.setPriority(NotificationCompat.PRIORITY_MIN)
		.setOngoing(true);
		rView = new RemoteViews(parent.getPackageName(),R.layout.fragment_brand);
		// setListener only logs, so no click handlers are attached to the layout.
		setListener(rView);
        nBuilder.setContent(rView);
	}
	
	public Notification getNoti()
	{
		// Each call builds from the same shared builder, so a content intent passed to setIntent
		// appears only in notifications built after that call.
		return nBuilder.build();
	}
	
	public void setIntent(PendingIntent PI)
	{
		nBuilder.setContentIntent(PI);
	}
	
	public void setListener(RemoteViews _rView)
	{
        Utils.log("SetListener PushForground");
	}
}
