/*
 * Keeps the method name sendMessage and the topic, message and result parameter keys.
 */
package com.calnolix.push.vo;

public class Params {
	public static final String METHOD_SENDMESSAGE = "sendMessage";
	public static final String PARAM_TOPIC = "topic";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_RESULT = "result";
}
