// Stand-in for the obfuscated MQTT client library (com.b.a): MqttNotConnectedException (Paho reason 32104), written from its callers.
package com.b.a;

public class r extends o {

	public r(Throwable cause) {
		super(cause);
	}
}
