/*
 * Holds string constants whose values equal their own names: one base action plus chat message,
 * geofencing and new-chat variants.
 */
package com.calnolix.push.vo;

/**
 * 메세지 관련
 */
public class MessageConstants {
	public static final String NOTIFICATION_ACTION						= "NOTIFICATION_ACTION";
	public static final String NOTIFICATION_ACTION_CHAT_MESSAGE			= "NOTIFICATION_ACTION_CHAT_MESSAGE";
	public static final String NOTIFICATION_ACTION_GEO_FENCING			= "NOTIFICATION_ACTION_GEO_FENCING";
	public static final String NOTIFICATION_ACTION_NEW_CHAT				= "NOTIFICATION_ACTION_NEW_CHAT";
}
