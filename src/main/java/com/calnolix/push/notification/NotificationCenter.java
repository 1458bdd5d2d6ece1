/*
 * Posts one system notification per incoming push message and cancels them on request. Tapping the
 * notification opens MainActivity with the message's link, page type, shop, reservation and year
 * attached as extras. Every message uses the same notification ID, so each new one replaces the
 * one before. The manager and controller are static fields shared by all instances, and each
 * construction reassigns them.
 */
package com.calnolix.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.push.common.YWMLog;
import com.calnolix.push.vo.ChatDataVo;
import com.calnolix.push.vo.PushMessageVo;
import com.calnolix.utils.Utils;

public class NotificationCenter {
	private final YWMLog logger = new YWMLog(NotificationCenter.class);
	
	private static NotificationManager mNotifMan;
	private Context mContext;
	private static NotificationController notificationController;
	
	/**
	 * A single fixed ID means at most one of these notifications is visible at a time.
	 */
	public final static int NOTIFICATION_ID_SYSTEM_INFO = 8801;
	
	public NotificationCenter(Context context) {
		mContext = context;
		mNotifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationController = new NotificationController(context);
	}
	
	public void showNotiMessageNoPanding(ChatDataVo vo, PushMessageVo pushVo){
		// 알람 설정
		Notification n = getDefaultNotification();
		
		Intent intent = new Intent(mContext, MainActivity.class);
		// NEW_TASK lets the activity start from a non-Activity context such as a service;
		// CLEAR_TOP brings back an existing MainActivity by clearing what sits above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("link", pushVo.getLink());

		try {
			// A page or shop value that is not an integer is logged and its extra is left out, so
			// the receiver sees its own default.
			intent.putExtra("pageType", Integer.parseInt(pushVo.getPage()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			intent.putExtra("shopIdx", Integer.parseInt(pushVo.getShopIdx()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("reserveIdx", pushVo.getReserveIdx());
		try {
			intent.putExtra("years", pushVo.getYears());
		} catch (Exception e) {
			e.printStackTrace();
		}


		Utils.log("Get Type = "+pushVo.getPage());
		Utils.log("Get Year = "+pushVo.getYears());

		// With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused and its
		// extras are replaced by this message's.
		PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		String title = pushVo.getTitle();

		// Notification.Builder.build() and BigTextStyle need API 16, so older devices take the
		// legacy path.
		if (Build.VERSION.SDK_INT >= 16){
			Notification.Builder builder = new Notification.Builder(mContext);
			builder.setSmallIcon(R.drawable.logo);
			builder.setContentTitle(title);
			builder.setContentText(vo.getMessage());
			builder.setTicker(title);
			builder.setAutoCancel(true);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pi);

			// When expanded, the style shows the full message; collapsed, only one line of the
			// content text is shown.
			Notification.BigTextStyle style = new Notification.BigTextStyle(builder);
			style.setBigContentTitle(title);
			style.bigText(vo.getMessage());
			builder.setStyle(style);

			builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
			mNotifMan.notify(NOTIFICATION_ID_SYSTEM_INFO, builder.build());
		}else{
			n.tickerText = title;
			n.setLatestEventInfo(mContext, title, vo.getMessage(), pi);
			mNotifMan.notify(NOTIFICATION_ID_SYSTEM_INFO, n);
		}
	}

	
	/**
	 * NotificationManager 를 이용해 등록했던 Notifycation 을 모두 취소한다.
	 */
	public void removeNotify() {
		mNotifMan.cancelAll();
	}
	
	/**
	 * LED, 소리, 진동, 자동 취소가 설정된 기본 Notification 을 만든다.
	 */
	private Notification getDefaultNotification() {
		Notification n = new Notification();
		// Opaque green LED, on for 300 ms and off for 1000 ms; FLAG_SHOW_LIGHTS below is needed
		// for these values to take effect.
		n.ledARGB = 0xff00ff00;
		n.ledOnMS = 300;
		n.ledOffMS = 1000;
		n.flags |= Notification.FLAG_SHOW_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.when = System.currentTimeMillis();		
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.icon = R.mipmap.ic_launcher;
		return n;
	}
}
