/*
 * Holds process-wide client settings in one mutable singleton whose public fields other classes
 * read and write directly. For example, both request factories copy token into each request's
 * Account field. getServerUrl picks the server address from serverIndex.
 */
package com.drabera.mobile.android.frameworks.service.config;

import com.drabera.mobile.android.frameworks.service.model.SecureParams;

/**
 * 应用配置信息
 **/
public final class AppConfig {

    // android 机，平板
    public static final String[] deviceTypes = new String[] { "Android Phone",
            "Android Pad" };

    public static final String[] versions = new String[] { "5", "6" };

    public static String fileError = "FileError";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    // 当前设备
    public String deviceName = deviceTypes[0];

    public String osName = "Android";

    /**
     * Sent as the Account form field by both factories' buildRequest methods; it stays empty until
     * something assigns it.
     */
    public String token = "";

    // 默认的appkey
    public String appKey = "APP_KEY_PLACEHOLDER";

    // 语言
    public String language = Language.chinese;

    // 显示加密方式
    public String[] encryptModes = new String[] { "3DES", "AES" };

    // Session标示
    public String sessionId = "";

    public Boolean debugMode = false;

    // 用户标示
    public String userId = "";

    // 保存运行日志
    public Boolean saveLog = false;

    public Boolean offline = false;

    // 最后一次请求响应
    public String lastResponse = "";

    // 默认的请求地址
    public int serverIndex = 0;

    public String clientSecret = "CLIENT_SECRET_PLACEHOLDER";

    public String serverSecret = "SERVER_SECRET_PLACEHOLDER";

    public String sessionToken = "";

    public String cacheKey = "";

    public SecureParams secureParams = null;

    public String defaultServiceUrl = "http://gateway.example/mobile/WSGate/";

    public String testServiceUrl = "http://10.21.14.89:903/mobileGate.asmx/Call";

    public String bridgeServiceUrl = "http://10.21.132.69:8088/webser2.0/MobilePlatform.asmx/PlatformBase";

    /**
     * Maps serverIndex to an address. Index 0 gives a fixed literal and 1 gives the current
     * bridgeServiceUrl, so changing that field changes the result. Any other index returns a fixed
     * message text instead of a URL.
     */
    public static String getServerUrl() {
        String result = "";
        switch (instance.serverIndex) {
        case 0:
            result = "http://mdm.example:81/MobilePlatformBridge.asmx/PlatformBase";
            break;
        case 1:
            result = instance.bridgeServiceUrl;
            break;
        default:
            result = "艾玛,大哥,你的入参有问题啊,传0或者1啊,int类型的,你传的啥玩意嘛,赶紧重新传。";
            break;
        }

        return result;
    }

}
