// Stand-in for the obfuscated MQTT client library (com.b.a): MqttPersistenceException, written from its callers.
package com.b.a;

public class u extends o {

	public u(Throwable cause) {
		super(cause);
	}
}
