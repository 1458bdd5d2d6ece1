// Stand-in for the IBM WebSphere MQ Telemetry client (wmqtt), which no registry serves: only the members this app calls.
package com.ibm.mqtt;

public class MqttNotConnectedException extends MqttException {
}
