/*
 * Holds the descriptive strings of a service call (action, token, sign, timestamp and version)
 * that ServiceCall wraps. Each starts as an empty string, so a getter returns null only after its
 * setter was given null.
 */
package com.drabera.mobile.android.frameworks.service.model;

public final class ServiceInfo {
    String action = "";
    String token = "";
    String sign = "";
    String timestamp = "";
    String version = "";

    public final String getAction() {
        return action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getSign() {
        return sign;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
