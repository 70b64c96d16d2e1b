/*
 * Carries encryption settings for RequestFactory. It reads rtNo as the request cipher mode, devId
 * as the encrypted request key, account as the response cipher mode and appId as the encrypted
 * response key. Every field starts empty rather than null, and appVer and params can only be set
 * here.
 */
package com.drabera.mobile.android.frameworks.service.model;

import java.io.Serializable;

public final class SecureParams implements Serializable {
    String rtNo = "";
    String account = "";
    String devId = "";
    String appId = "";
    String appVer = "";
    String params = "";

    public final String getRtNo() {
        return rtNo;
    }

    public final void setRtNo(String rtNo) {
        this.rtNo = rtNo;
    }

    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getDevId() {
        return devId;
    }

    public final void setDevId(String devId) {
        this.devId = devId;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public final void setParams(String params) {
        this.params = params;
    }
}
