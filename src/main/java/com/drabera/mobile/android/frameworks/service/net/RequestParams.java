/*
 * Carries the six values that HttpUtil.post sends as form fields: rtNo as RtNo, account as
 * Account, devId as DevID, appId as AppID, appVer as Appver and params as Params. The request
 * factories fill every field; all start as null until set.
 */
package com.drabera.mobile.android.frameworks.service.net;

/**
 * 请求参数
 */
public final class RequestParams {
    private String rtNo;

    private String account;

    private String devId;

    private String appId;

    private String appVer;

    private String params;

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

    public final String getAppVer() {
        return appVer;
    }

    public final void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public final String getParams() {
        return params;
    }

    public final void setParams(String params) {
        this.params = params;
    }
}
