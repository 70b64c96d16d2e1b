// Stand-in for the obfuscated MQTT client library (com.b.a, IA92-like API): MqttException, written from its callers.
package com.b.a;

public class o extends Exception {

	public o(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
