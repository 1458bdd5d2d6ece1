package com.calnolix.push.vo;

/**
 *  푸시에서 이름으로 값을 추출
 */
public enum PushExtra {
    /**
     * name() yields these four-letter uppercase keys. Renaming a constant changes its key.
     */
    SEND,
    RECV,
    TYPE,
    KISS,
    MESG;
}
