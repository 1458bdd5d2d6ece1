/*
 * Holds fixed URL prefixes and strings as static constants; the instance getters return those
 * constants unchanged, so a Const object has no state of its own.
 */
package com.calnolix.utils;

public class Const {
	private static final Utils utils = new Utils();

	public static final String serverUrl = "";
	
	public static final String marketWebUrl = "https://market.android.com/details?id=";
	public static final String marketUrl = "market://details?id=";
	public static final String logoImageUrl = "";
	
	
	public Const(){
	}

	public String getServerUrl(){
		return serverUrl;
	}

	public String getMarketUrl(){
		return marketUrl;
	}

	public String getMarketWebUrl(){
		return marketWebUrl;
	}

	public String getTokataLogoImageUrl_KR(){
		return logoImageUrl;
	}
	
}
