package com.calnolix.push.vo;

/**
 * 푸시 메세지 종류
 */
public class PushTypeVo {
	// 1=private
	public final static int PUSH_MESSAGETYPE_P2PCHAT = 1;				
}
