/*
 * Keeps the context it was built with and a logger, and declares no methods; NotificationCenter
 * creates a new one each time it is constructed.
 */
package com.calnolix.push.notification;

import android.content.Context;

import com.calnolix.push.common.YWMLog;

public class NotificationController {
	private final YWMLog logger = new YWMLog(NotificationController.class);
	private Context context;

	private static int alarm_count = 293109;
	
	public NotificationController(Context context) {
		this.context = context;
	}
}
