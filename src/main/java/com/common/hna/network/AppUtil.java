/*
 * Collects app-level helpers: a fixed dp-to-pixel conversion, an XML description of the device and
 * app version, and a way to end the process. buildAppInfo prefers the title stored on the
 * application object and builds the XML only when that is empty, optionally escaping angle
 * brackets so the result can sit inside other markup.
 */
package com.common.hna.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import com.common.hna.config.UserSession;
import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.weibo.application.MyApplication;
import com.drabera.weibo.helper.WeiboUtils;

public final class AppUtil {

    // 22dp in pixels
    public static int dipToPx(Context paramContext) {

        // Adding 0.5 before truncating rounds to nearest; e.g. density 1.5 gives 0.5 + 33 = 33.5,
        // which becomes 33.
        return (int) (0.5F + paramContext.getResources()
                .getDisplayMetrics().density * 22.0F);
    }

    public static String buildAppInfo(Activity paramActivity,
            Boolean paramBoolean) {
        // The application context must be a MyApplication or the cast throws; a non-empty title is
        // returned without reading any device data.
        String str = ((MyApplication) paramActivity.getApplicationContext())
                .getTitle();
        if (StringUtils.isEmpty(str)) {
            UserSession.getInstance().getClass();
            String str1 = Build.VERSION.SDK;
            String str2 = getAppVersion(paramActivity);

            UserSession.getInstance().getClass();
            // The device id and model go through wrapCdata, while the SDK and app version strings
            // are inserted as raw text.
            String str3 = WeiboUtils.wrapCdata(DeviceIdUtil.buildDeviceId(paramActivity));
            String str4 = Build.MODEL;
            
            
            String str5 = WeiboUtils.wrapCdata(str4);
            
            // Width and height come from the default display's metrics; e.g. 480 and 800 produce
            // <Resolution>480*800</Resolution>.
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            paramActivity.getWindowManager().getDefaultDisplay()
                    .getMetrics(localDisplayMetrics);
            int i = localDisplayMetrics.widthPixels;
            DisplayMetrics localDisplayMetrics2 = new DisplayMetrics();
            paramActivity.getWindowManager().getDefaultDisplay()
                    .getMetrics(localDisplayMetrics2);
            int j = localDisplayMetrics2.heightPixels;
            str = "<AppInfo>" + "<PlatformType>Android Phone</PlatformType>"
                    + "<PlatformVer>" + str1 + "</PlatformVer>" + "<AppVer>"
                    + str2 + "</AppVer>" + "<OS>Android</OS>"
                    + "<DeviceID>" + str3 + "</DeviceID>"
                    + "<DeviceType>" + str5 + "</DeviceType>"
                    + "<Resolution>" + i + "*" + j + "</Resolution>"
                    + "</AppInfo>";
        }
        // Escaping applies to the title and the built XML alike, e.g. "<OS>" becomes "&lt;OS&gt;";
        // "<" has no special meaning as a regex, so replaceAll matches it literally.
        if ((paramBoolean.booleanValue()) && (!StringUtils.isEmpty(str))) {
            str = str.replaceAll("<", "&lt;").replace(">", "&gt;");
        }
        return str;
    }

    /**
     * Finishing is requested first, then the app's own process is killed by pid, which ends every
     * activity and service running in it.
     */
    public static void exitApp(Activity paramActivity) {
        paramActivity.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
        System.gc();
    }

    /**
     * Reads this package's versionName from PackageManager, falling back to an empty string when
     * the lookup fails.
     */
    private static String getAppVersion(Context paramContext) {
        String str = paramContext.getPackageName();
        try {
            return paramContext.getPackageManager()
                    .getPackageInfo(str, 0).versionName;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return "";
    }
}
