/*
 * Stateless helpers used across the service layer. They cover screen size and layout class,
 * installed-package and version lookups, free storage as readable text, network state and radio
 * type, asset reading, and tag-based extraction from XML-like reply strings. encryptParam and
 * decryptParam choose 3DES or AES from fields of a SecureParams object. They derive the cipher
 * password by AES-decrypting another of its fields with a fixed key. Most lookups catch their own
 * failures and return an empty string, false or a marker value instead of throwing, so callers
 * must check those values.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.crypto.AesUtil;
import com.drabera.mobile.android.frameworks.service.crypto.DesUtil;
import com.drabera.mobile.android.frameworks.service.model.SecureParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

/**
 * 系统操作的封装工具
 * 
 */
public final class SystemUtil
{
    /**
     * 获取屏幕宽度
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context)
    {
        // Width in pixels of the default display; getScreenHeight below works the same way for
        // height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
    
    /**
     * 获取屏幕高度
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
    
    /**
     * Marker returned by readAssetFile on any read failure, so callers compare the result against
     * it.
     */
    public static String fileError = "FileError";

    /**
     * 判断应用是否已安装,true已安装
     * @param context
     * @param pageName 应用包名
     * @return
     */
    public static Boolean isPackageInstalled(Context context, String pageName)
    {
        PackageInfo packageInfo = null;  
        try  
        {  
        	// Flag 0 requests no extra details because only presence matters; an unknown package
        	// throws NameNotFoundException, leaving packageInfo null so the result is false.
        	packageInfo = context.getPackageManager()  
                    .getPackageInfo(pageName, 0);  
        }  
        catch (PackageManager.NameNotFoundException e)  
        {  
        	e.printStackTrace();
        }  
        if (packageInfo == null) {  
            return false;  
        } else {  
            return true;  
        }
    }

    /**
     * 获取SD卡的可用容量
     * 
     * @return
     */
    public static String getExternalAvailableSpace()
    {

        String dir = "";
        // When external storage is not mounted the result stays the empty string.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // Both factors are long, so the product for large volumes does not overflow int
            // arithmetic.
            long availSize = availCount * blockSize;
            dir = formatSize(availSize);
        }
        return dir;
    }

    /**
     * 获取data分区的可用容量
     * 
     * @return
     */
    public static String getDataAvailableSpace()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * 文件大小转换
     * 
     * @param size
     * @return
     */
    private static String formatSize(long size)
    {
        // The pattern #.00 always prints two decimals but no leading zero, so 0 bytes prints as
        // .00B.
        DecimalFormat df = new DecimalFormat("#.00");
        String s = "";
        // Bands are split at 1 KiB, 1 MiB and 1 GiB in powers of 1024; for example 512 gives
        // 512.00B, and 1536 falls in the second band and gives 1536/1024 = 1.50KB.
        if (size < 1024L)
        {
            long temp = size;
            s = (new StringBuilder(String.valueOf(df.format((double) temp)))).append("B").toString();
        }
        else
            if (size < 0x100000L)
            {
                double temp = (double) size / 1024D;
                s = (new StringBuilder(String.valueOf(df.format(temp)))).append("KB").toString();
            }
            else
                if (size < 0x40000000L)
                {
                    double temp = (double) size / 1048576D;
                    s = (new StringBuilder(String.valueOf(df.format(temp)))).append("MB").toString();
                }
                else
                {
                    double temp = (double) size / 1073741824D;
                    s = (new StringBuilder(String.valueOf(df.format(temp)))).append("GB").toString();
                }
        return s;
    }

    /**
     * 字符串是否为null或空串
     * 
     * @param str
     * @return
     */
    public static final boolean isEmpty(String str)
    {
        // Only null and the empty string count; whitespace such as a single space is not empty.
        if (str == null || str.equals(""))
        {
            return true;
        }
        return false;
    }

    /**
     * 参数加密
     * 
     * @param secure
     * @param param
     * @return
     */
    public static String encryptParam(SecureParams secure, String param)
    {
        String strParam = "";

        String password = "";
        // The cipher password is the devId field AES-decrypted with this fixed key; an empty devId
        // leaves the password empty.
        String secretKey = "SECRET_KEY_PLACEHOLDER";
        if (!SystemUtil.isEmpty(secure.getDevId()))
            password = AesUtil.decrypt(secure.getDevId(), secretKey);
        // The mode name is compared case-insensitively, and anything other than 3DES or AES
        // returns the empty string. The argument order differs: DesUtil takes the password first,
        // AesUtil takes it second.
        if (secure.getRtNo().equalsIgnoreCase("3DES"))
        {
            try
            {
                strParam = DesUtil.encrypt(password, param);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // On 3DES failure this tagged error text is returned where ciphertext would be, in
                // the same form extractXmlValue reads.
                strParam = "<ResultCode>3DES加密异常</ResultCode>";
            }
        }
        else
            if (secure.getRtNo().equalsIgnoreCase("AES"))
            {
                strParam = AesUtil.encrypt(param, password);
            }
        return strParam;
    }

    /**
     * 参数解密
     * 
     * @param secure
     * @param param
     * @return
     */
    public static String decryptParam(SecureParams secure, String param)
    {
        String strParam = "";

        String password = "";
        String secretKey = "SECRET_KEY_PLACEHOLDER";
        // Unlike encryptParam, the password comes from appId and the mode from the account field,
        // so the account field must be set for this call.
        if (!SystemUtil.isEmpty(secure.getAppId()))
            password = AesUtil.decrypt(secure.getAppId(), secretKey);
        if (secure.getAccount().equalsIgnoreCase("3DES"))
        {
            Log.i("Best", "3DES");
            try
            {
                strParam = DesUtil.decrypt(password, param);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Returns early, so this error text skips the normalization below.
                return "<ResultCode>3DES解密异常</ResultCode>";
            }
        }
        else if (secure.getAccount().equalsIgnoreCase("AES"))
        {
            Log.i("Best", "AES");
            strParam = AesUtil.decrypt(param, password);
        }
        Log.i("Best", "strParam decrypted");
        // An empty result or the literal text null, in any case, becomes the empty string, so this
        // method never returns null.
        if (SystemUtil.isEmpty(strParam) || strParam.equalsIgnoreCase("null"))
        {
            strParam = "";
        }
        return strParam;
    }

    /**
     * 读取assest中文件内容
     * 
     * @param fileName
     * @param context
     * @return
     */
    public static String readAssetFile(String fileName, Context context)
    {
        String fileContent = "";
        try
        {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while (true)
            {
                line = bufReader.readLine();
                if (line == null)
                    break;
                // Lines are joined without separators, so a file holding a and b on two lines
                // reads as ab; any exception, including a missing asset, yields fileError instead.
                fileContent += line;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fileContent = fileError;
        }

        return fileContent;
    }

    /**
     * 解析XML字段
     * strData = "<ResultCode>1</ResultCode><ResultMsg>成功</ResultMsg>",
     * strModule = "ResultCode";
     * 
     * @param strData
     *            XML数据
     * @param strModule
     *            要解析的字段
     * @return
     */
    public static String extractXmlValue(String strData, String strModule)
    {
        String strResult = null;
        if (strData != null)
        {
            String strFindModule = "";
            String strModuleEnd = "";
            int iStart = -1;
            int iEnd = -1;
            strFindModule = "<" + strModule + ">";
            strModuleEnd = "</" + strModule + ">";
            // Both searches take the first occurrence in the whole string, so with repeated tags
            // the first pair wins.
            iStart = strData.indexOf(strFindModule);
            iEnd = strData.indexOf(strModuleEnd);
            if (iStart != -1 && iEnd != -1)
            {
                // Skips the opening tag, whose length is the name plus two angle brackets.
                // Example: for <ResultCode>1</ResultCode>, iStart is 0, content starts at 0 + 10 +
                // 2 = 12 and iEnd is 13, giving 1.
                strResult = strData.substring(iStart + strModule.length() + 2, iEnd);
            }
        }
        // Null when the input is null or either tag is missing.
        return strResult;
    }

    /**
     * 解析XML 字段
     * strData = "<ResultCode>1</ResultCode><ResultMsg>成功</ResultMsg>",
     * strStartModule = "ResultCode";strEndModule = "ResultMsg";
     * 
     * @param strData
     *            XML数据
     * @param strStartModule
     *            要解析的字段的开始
     * @param strEndModule
     *            要解析的字段的结束
     * @return 字段的内容
     */
    public static String extractXmlValueSplitTags(String strData, String strStartModule, String strEndModule)
    {
        String strResult = null;
        if (strData != null)
        {
            String strFindModule = "<" + strStartModule + ">";
            String strModuleEnd = "</" + strEndModule + ">";
            int iStart = strData.indexOf(strFindModule);
            int iEnd = strData.indexOf(strModuleEnd);
            if (iStart != -1 && iEnd != -1)
            {
                // Content runs from the start tag to the first end tag of the other name, inner
                // tags included. With the sample above it returns 1, then the closing ResultCode
                // tag, the opening ResultMsg tag and the message text.
                strResult = strData.substring(iStart + strStartModule.length() + 2, iEnd);
            }
        }
        return strResult;
    }

    /**
     * 将字符串中的{@code &lt;}和{@code &gt;}还原成{@code <}和{@code >}
     * 
     * @param strData
     * @return
     */
    public static String unescapeHtml(String strData)
    {
        String strResult = strData;
        if (!SystemUtil.isEmpty(strData))
        {
            // The search text holds no regular-expression metacharacters, so replaceAll acts as a
            // literal replace; other entities such as &amp; stay encoded, and null or empty input
            // is returned unchanged.
            strResult = strData.replaceAll("&lt;", "<");
            strResult = strResult.replace("&gt;", ">");
        }
        return strResult;
    }

    /**
     * 网络是否连接
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or an active network that is not
        // available all give false.
        if (cm == null)
        {
            return false;
        }
        else
        {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
    }

    /**
     * 根据屏幕大小返回设备类型和版本配置，超大屏取下标1，否则取下标0
     * 
     * @param context
     * @return
     */
    public static String[] getConfigPair(Context context)
    {
        String[] pair = new String[2];
        // Index 1 is used only for extra-large layouts; every other size, and any failure during
        // the check, uses index 0.
        if (isLargeScreen(context))
        {
            pair[0] = AppConfig.deviceTypes[1];
            pair[1] = AppConfig.versions[1];
        }
        else
        {
            pair[0] = AppConfig.deviceTypes[0];
            pair[1] = AppConfig.versions[0];
        }

        return pair;
    }

    /**
     * 判断是否超大屏幕，通过反射兼容低版本的SDK
     * 
     * @param context
     * @return
     */
    private static boolean isLargeScreen(Context context)
    {
        // isLayoutSizeAtLeast exists only from Honeycomb, hence the version check and the
        // reflective call; older systems and any reflection error count as not extra-large.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            Configuration config = context.getResources().getConfiguration();
            try
            {
                Method isLayoutSizeAtLeast = config.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                boolean r = (Boolean) isLayoutSizeAtLeast.invoke(config, Configuration.SCREENLAYOUT_SIZE_XLARGE);
                return r;
            }
            catch (Exception x)
            {
                x.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取应用的版本名称
     * 
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context)
    {
        String versionName = "";
        try
        {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

            // A missing or empty version name gives the empty string, and any exception also
            // leaves it empty.
            if (versionName == null || versionName.length() <= 0)
            {
                return "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取android端配置文件中的版本
     * 
     * @param context
     * @return
     */
    public static String getPackageVersionName(Context context)
    {
        // Gives the same result as getAppVersionName but catches only NameNotFoundException, so
        // other runtime failures propagate.
        String packageName = context.getPackageName();
        String versionName = "";
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0)
            {
                return "";
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取网络制式
     * 
     * @param context
     * @return
     */
    public static String getNetworkTypeName(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the listed codes are named; any other value, including later types such as LTE,
        // returns NETWORK_TYPE_UNKNOW.
        int type = tm.getNetworkType();

        String typeName = "NETWORK_TYPE_UNKNOW";
        switch (type)
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                typeName = "NETWORK_TYPE_GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                typeName = "NETWORK_TYPE_EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                typeName = "NETWORK_TYPE_UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                typeName = "NETWORK_TYPE_HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                typeName = "NETWORK_TYPE_HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                typeName = "NETWORK_TYPE_HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeName = "NETWORK_TYPE_CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                typeName = "NETWORK_TYPE_IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                typeName = "NETWORK_TYPE_1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                typeName = "NETWORK_TYPE_EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                typeName = "NETWORK_TYPE_EVDO_A";
                break;
            default:
                break;
        }
        return typeName;
    }
}
