package com.calnolix.push.type;

/**
 * Constant names are lowercase, so name() and valueOf() use these exact spellings.
 */
public enum ResultType {
	success,
	fail,
	exist,
	nodata,
	progressAuth; // 진행중인 인증이 있나요 ?
	
}
