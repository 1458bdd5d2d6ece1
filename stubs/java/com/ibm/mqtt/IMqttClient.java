// Stand-in for the IBM WebSphere MQ Telemetry client (wmqtt), which no registry serves: only the members this app calls.
package com.ibm.mqtt;

public interface IMqttClient {
	void connect(String clientId, boolean cleanStart, short keepAliveSeconds) throws MqttException;

	void disconnect() throws MqttPersistenceException;

	boolean isConnected();

	void ping() throws MqttException;

	int publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException;

	void registerAdvancedHandler(MqttAdvancedCallback callback);

	int subscribe(String[] topics, int[] qos) throws MqttException;
}
