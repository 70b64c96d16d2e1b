/*
 * Builds RequestParams for ordinary calls and encrypts or decrypts their payloads according to a
 * SecureParams. The cipher key is itself stored AES-encrypted in SecureParams and is unwrapped
 * with a fixed literal key before use. Mode strings 3DES and AES are compared ignoring case,
 * matching AppConfig.encryptModes.
 */
package com.drabera.mobile.android.frameworks.service.net;

import android.content.Context;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.crypto.AesUtil;
import com.drabera.mobile.android.frameworks.service.crypto.DesUtil;
import com.drabera.mobile.android.frameworks.service.model.SecureParams;
import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.mobile.android.frameworks.service.util.Logger;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

/**
 * 请求参数工厂类
 * 
 */
public final class RequestFactory {

    /**
     * 设备标识
     * */
    protected static String deviceId = "";

    /**
     * appkey
     **/
    protected static String appPackage = "";

    /**
     * 版本
     * */
    protected static String deviceModel = "";

    /**
     * 构建请求参数
     * 
     * @param context
     *            Activity上下文
     * @param rtNo
     *            方法
     * @param params
     *            请求参数
     * @param secureParams
     *            加密配置
     * @return 请求参数
     **/
    public static RequestParams buildRequest(Context context, String rtNo, String params, SecureParams secureParams) {
        RequestParams result = new RequestParams();

        result.setRtNo(rtNo);

        String account = AppConfig.getInstance().token;
        result.setAccount(account);

        if (SystemUtil.isEmpty(deviceId)) {
            new DeviceIdUtil(context);
            deviceId = DeviceIdUtil.getDeviceId();
        }
        result.setDevId(deviceId);

        result.setAppId(SystemUtil.isEmpty(appPackage) ? context.getPackageName() : appPackage);

        result.setAppVer(SystemUtil.isEmpty(deviceModel) ? SystemUtil.getPackageVersionName(context) : deviceModel);

        result.setParams(encryptRequest(secureParams, params));

        return result;
    }

    /**
     * 解密服务器返回的串
     * */
    public static String decryptResponse(SecureParams secureParams, String response) {

        String strParam = "";

        // The response key comes from the appId field and the mode from the account field. With an
        // empty appId the key is empty, so AES returns the response unchanged, while 3DES fails in
        // DESedeKeySpec and returns the error text.
        String aesKey = SystemUtil.isEmpty(secureParams.getAppId()) ? "" : AesUtil.decrypt(secureParams.getAppId(),
                "KEY_PLACEHOLDER");
        if (secureParams.getAccount().equalsIgnoreCase("3DES")) {// DES 解密
            Logger.log("-->3DES<--");
            try {
                strParam = DesUtil.decrypt(aesKey, response);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns an error text shaped like a ResultCode element instead of throwing, so
                // callers receive it as if it were the payload.
                return "<ResultCode>3DES解密异常</ResultCode>";
            }
        } else if (secureParams.getAccount().equalsIgnoreCase("AES")) {// AES 解密
            Logger.log("-->AES<--");
            strParam = (AesUtil.decrypt(response, aesKey)); 
        }
        Logger.log("strParam = "+strParam);
        // An empty result, or the literal text null in any case, becomes an empty string; a mode
        // other than 3DES or AES also ends here empty.
        if (SystemUtil.isEmpty(strParam)||strParam.equalsIgnoreCase("null")) {
            strParam = "";
        }
        return strParam;
    }

    /**
     * 加密请求参数
     * */
    private static String encryptRequest(SecureParams secureParams, String params) {
        String result = "";
        // The request side uses the devId field for the key and the rtNo field for the mode. Any
        // mode other than 3DES or AES leaves the result empty, so no params are sent.
        String aesKey = SystemUtil.isEmpty(secureParams.getDevId()) ? "" : AesUtil.decrypt(secureParams.getDevId(),
                "KEY_PLACEHOLDER");

        if (secureParams.getRtNo().equalsIgnoreCase("3DES")) {// DES
            // 加密
            try {
                result = DesUtil.encrypt(aesKey, params);
            } catch (Exception e) {
                e.printStackTrace();
                return "<ResultCode>3DES加密异常</ResultCode>";
            }
        } else if (secureParams.getRtNo().equalsIgnoreCase("AES")) {// AES
            // 加密
            result = AesUtil.encrypt(params, aesKey);
        }

        return result;
    }

}
