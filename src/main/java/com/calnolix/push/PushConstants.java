package com.calnolix.push;

/*-------------------------------------------------------------------------------
 *[PushConstants]
 *
 * PUSH 모듈의 기본 설정 파라미터 및 상수가 들어있는 곳
 *
 *
 *-------------------------------------------------------------------------------*/
public class PushConstants {

	public static final String TOPIC_PREFIX = "ZiYouGou";		//단말에서 구독하는 TOPIC PREFIX
	public static final boolean isEmaulateMode = false;		//에뮬레이터 사용할때 메시지 수신 여부
	
	//QoS 관련
	public static final int QOS_0 = 0; 	//QoS 0 : 한번 보내기, 패킷을 잃을 수도 있음
	public static final int QOS_1 = 1; 	//QoS 1 : 최소 한번 배달을 보장, 중복 배달될 수 있음
	public static final int QOS_2 = 2; 	//QoS 2 : 딱 한번만 배달되는 것을 보장

	//Broker(Gateway)
	public static final String brokerHostName = "push-broker.example";  // Gateway 주소
	/**
	 * 1883 is the registered port for plain, unencrypted MQTT over TCP.
	 */
	public static final int brokerPortNumber = 1883;  // GateWay 통신 포트

	//클라이언트 ID
	public static final int MAX_MQTT_CLIENTID_LENGTH = 22;  // MQTT Protocol에서 ClientID의 사용가능한 최대 길이
	
	/**
	 * Holds only static constants, so instances carry no state.
	 */
	public PushConstants() {
	}

}
