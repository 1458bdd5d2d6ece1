// Stand-in for the IBM WebSphere MQ Telemetry client (wmqtt), which no registry serves: only the members this app calls.
package com.ibm.mqtt;

public interface MqttAdvancedCallback {
	void connectionLost() throws Exception;

	void publishArrived(String topic, byte[] payload, int qos, boolean retained);

	void published(int messageId);

	void subscribed(int messageId, byte[] grantedQos);

	void unsubscribed(int messageId);
}
