/*
 * Builds server base URLs. The host is picked by the log level of a newly made YWMLog, and
 * getServiceUri appends a path chosen by the route type.
 */
package com.calnolix.push.common;

import com.calnolix.push.type.RouteType;

public class YWM {
	private static final String URL_PREFIX = "/";
	private static final String SERVER_TEST_URI = URL_PREFIX;
	private static final String SERVER_CHAT_URI = URL_PREFIX + "push/";
	
	// develop server
	public static final String SERVER_DEVELOP1_URI = "http://push-server.example:8080";
	public static final String SERVER_DEVELOP2_URI = "http://push-server.example:8080";
	
	public static final String ADMIN_EMAIL = "admin@mail.example";

	public static final String getServiceHost() {
		YWMLog logger = new YWMLog();
		
		// A new YWMLog starts at Log.DEBUG, so neither case matches and the default branch returns
		// SERVER_DEVELOP1_URI.
		switch (logger.getLogLevel()) {
		case 10:
			return SERVER_DEVELOP1_URI;
		case 15:
			return SERVER_DEVELOP2_URI;
		default:
			return SERVER_DEVELOP1_URI;
		}
	}

	public static final String getServiceUri(RouteType aType) {
		YWMLog logger = new YWMLog();
		String serviceUri = URL_PREFIX;
		
		switch (logger.getLogLevel()) {
		case 10:
			serviceUri = SERVER_DEVELOP1_URI;
			break;
		case 15:
			serviceUri = SERVER_DEVELOP2_URI;
			break;
		default:
			serviceUri = SERVER_DEVELOP1_URI;
			break;
		}

		// Test appends "/" and push appends "/push/" after the host; any other route type gets the
		// bare host.
		if (aType == RouteType.Test) {
			serviceUri += SERVER_TEST_URI;
		} else if( aType == RouteType.push ) {
			serviceUri += SERVER_CHAT_URI;
		}

		return serviceUri;
	}
}
