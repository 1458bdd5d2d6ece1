// Stand-in for the IBM WebSphere MQ Telemetry client (wmqtt), which no registry serves: only the members this app calls, handed on to the Eclipse Paho client.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient implements IMqttClient {
	private final String serverURI;
	private volatile org.eclipse.paho.client.mqttv3.MqttClient client;
	private volatile MqttAdvancedCallback handler;

	private MqttClient(String serverURI) {
		this.serverURI = serverURI;
	}

	// wmqtt writes the port after an '@' (tcp://host@1883); Paho wants tcp://host:1883
	public static IMqttClient createMqttClient(String connSpec, MqttPersistence persistence) throws MqttException {
		// The persistence argument is ignored, and connect uses Paho's in-memory store, unlike
		// wmqtt, which keeps in-flight messages in the MqttPersistence it is given.
		return new MqttClient(connSpec.replace('@', ':'));
	}

	@Override
	public synchronized void connect(String clientId, boolean cleanStart, short keepAliveSeconds) throws MqttException {
		try {
			if (client == null) {
				client = new org.eclipse.paho.client.mqttv3.MqttClient(serverURI, clientId, new MemoryPersistence());
				client.setCallback(new Callback());
			}
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanStart);
			options.setKeepAliveInterval(keepAliveSeconds);
			client.connect(options);
		} catch (org.eclipse.paho.client.mqttv3.MqttException | IllegalArgumentException e) {
			throw new MqttException(e);
		}
	}

	@Override
	public synchronized void disconnect() throws MqttPersistenceException {
		org.eclipse.paho.client.mqttv3.MqttClient c = client;
		client = null;
		if (c == null) {
			return;
		}
		try {
			if (c.isConnected()) {
				c.disconnect();
			}
			c.close();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttPersistenceException(e);
		}
	}

	@Override
	public boolean isConnected() {
		org.eclipse.paho.client.mqttv3.MqttClient c = client;
		return c != null && c.isConnected();
	}

	// Paho sends the keep-alive pings itself; a ping here only fails when the connection is gone.
	@Override
	public void ping() throws MqttException {
		connected();
	}

	@Override
	public int publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		try {
			return connected().getTopic(topic).publish(payload, qos, retained).getMessageId();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
	}

	@Override
	public void registerAdvancedHandler(MqttAdvancedCallback callback) {
		handler = callback;
	}

	@Override
	public int subscribe(String[] topics, int[] qos) throws MqttException {
		try {
			IMqttToken token = connected().subscribeWithResponse(topics, qos);
			int[] granted = token.getGrantedQos();
			byte[] grantedQos = new byte[granted.length];
			for (int i = 0; i < granted.length; i++) {
				grantedQos[i] = (byte) granted[i];
			}
			if (handler != null) {
				handler.subscribed(token.getMessageId(), grantedQos);
			}
			return token.getMessageId();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
	}

	private org.eclipse.paho.client.mqttv3.MqttClient connected() throws MqttNotConnectedException {
		org.eclipse.paho.client.mqttv3.MqttClient c = client;
		if (c == null || !c.isConnected()) {
			throw new MqttNotConnectedException();
		}
		return c;
	}

	private class Callback implements MqttCallback {
		@Override
		public void connectionLost(Throwable cause) {
			if (handler != null) {
				try {
					handler.connectionLost();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			if (handler != null) {
				handler.publishArrived(topic, message.getPayload(), message.getQos(), message.isRetained());
			}
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
			if (handler != null) {
				handler.published(token.getMessageId());
			}
		}
	}
}
