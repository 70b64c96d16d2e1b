/*
 * Mutable holder for the push token, host, topic and client id, each starting as an empty string;
 * clientId has no accessors and is reachable only within the package.
 */
package com.evdalix.android.phone.framework.push.a;

public final class PushConfig {
	String token="";
	String host="";
	String topic="";
	String clientId="";
	public final String getToken()
	{
		return token;
	}
	public final void setToken(String token) {
		this.token = token;
	}
	public final String getHost() {
		return host;
	}
	public final void setHost(String host) {
		this.host = host;
	}
	public final String getTopic()
	{
		return topic;
	}
	public final void setTopic(String topic) {
		this.topic = topic;
	}
}
