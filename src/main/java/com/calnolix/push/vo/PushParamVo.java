package com.calnolix.push.vo;

/**
 * 푸시메세지 데이터를 위한 VO
 */
public enum PushParamVo {
	/**
	 * Constant names are the keys looked up in push Bundles and JSON, so renaming one changes the
	 * expected key.
	 */
	identity,
	
	// 보내는 사람
	sender,
	
	// 받는 사람
	receiver,
	
	type,
	
	kiss,
	
	// 대화내용 ~!!
	message,
	
	// 님들 별명
	nickname,
	
	// 푸시 타입
	pushType,
	
	// 타이틀
	title,
	
	// 짧은 경로
	page,

	// 긴경로
	url,
	
	shopIdx,
	
	// 다른경로
	link,
	
	// 예약번호
	reserveIdx,
	
	years; // 년도
}
