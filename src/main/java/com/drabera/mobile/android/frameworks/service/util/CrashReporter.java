/*
 * Installs itself as the process-wide handler for uncaught exceptions. When an exception arrives,
 * it starts a CrashThread, waits three seconds and logs the cause, message and stack trace. It
 * then broadcasts the report together with the package, account token, device id and app version,
 * and ends the process. init must run before any crash, because it captures the previous default
 * handler and supplies the Context and package name the report needs. One shared instance is
 * created when the class loads, and ExitHandler, bound to it, can also end the process on message
 * 0.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;

/**
 * <b>CrashReporter.java</b>
 * 
 * 全局未捕获异常处理类，通过广播发送错误报告后退出应用 <br/>
 * 
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
	
    /**
     * Created eagerly when the class loads; getInstance hands out this object.
     */
    private static CrashReporter instance = new CrashReporter();   // 唯一CrashReporter对象
    
    /**
     * Stays empty until init runs.
     */
    private String packageName = "";    // 程序的包名，用于标记错误信息属于哪个应用
    
    private Thread.UncaughtExceptionHandler defaultHandler; // 默认的主线程异常处理器
    
    Context context = null; // 上下文环境
    
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * loads this class.
     */
    Handler handler = new ExitHandler(this); // 异常捕获处理Handler
    
    private CrashReporter() {
        super();
    }

    /**
     * Returns the only instance of CrashReporter
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * 初始化CrashReporter，在程序启动时必须设置，最好在Application的onCreate方法中设置
     * 
     * @param ctx 程序的上下文
     */
    public void init(Context ctx) {
        // Order matters: the previous default handler is read before this object replaces it, so
        // it can still be delegated to.
        this.context = ctx;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.packageName = ctx.getPackageName();
    }

    /**
     * 捕获未处理的异常，通过广播发送错误报告后退出应用
     * <br/>
     * @param t    出错的线程对象
     * @param e    未捕获的异常对象
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable, so the default handler is used
        // only then and only if init captured one; every non-null throwable takes the
        // report-and-exit path.
        if (!handleException(e) && defaultHandler != null) {
            Logger.log("===================");
            // 交由默认的异常处理器处理
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // 等待3秒后再发送错误报告并退出
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // 应用程序退出处理
        	e.printStackTrace();
        	
        	// The report is the cause, then the message, then one stack frame per line, each
        	// ending in a newline; a throwable with no cause or message shows the word null there.
        	StringBuffer exceptionInfo = new StringBuffer();
        	exceptionInfo.append("Cause : " +  e.getCause() + "\n"); 
            exceptionInfo.append("Message : " + e.getMessage() + "\n"); 
            StackTraceElement[] elements = e.getStackTrace();
            for (int i = 0; i < elements.length; i++) {
            	exceptionInfo.append(elements[i] + "\n");
            } 
            Logger.log(exceptionInfo.toString());
            
    		Intent intent = new Intent();
    		// Any receiver registered for this fixed action gets the report; the extra keys below
    		// are the contract with that receiver, so renaming one breaks it.
    		intent.setAction("com.evdalix.android.mdm.control.send.exception");
    		intent.putExtra("PAKAGE_NAME", packageName);
    		// Token, device id and version are read at crash time; the device id is rebuilt rather
    		// than taken from the DeviceIdUtil cache, and context must already have been set by
    		// init.
    		intent.putExtra("ACCOUNT", AppConfig.getInstance().token);
    		intent.putExtra("DEVID", DeviceIdUtil.buildDeviceId(context));
    		intent.putExtra("APPVER", SystemUtil.getPackageVersionName(context));
    		intent.putExtra("EXCEPTION", exceptionInfo.toString());
    		context.sendBroadcast(intent);

    		Logger.log("错误报告广播成功");
    		
            exitApp();
        }
    }

    /**
     * 手动关闭应用，按正常退出处理，在此处添加与系统相关的清理工作
     * <br/>
     */
    static void exitApp() {
        // Ends the process with status 0; called both after the crash broadcast and by
        // ExitHandler.
        System.exit(0);
        Process.killProcess(Process.myPid());
    }
    
    /**
     * 处理异常信息：异常不为空时启动处理线程<br/>
     * @param ex    异常对象
     * @return     异常为空返回false，否则返回true
     */
    private boolean handleException(Throwable ex) {
        // Starting CrashThread happens inside this check, so it runs before the three-second wait
        // in uncaughtException.
        if (ex == null) {
            return false;
        } else {
        	CrashThread crashThread = new CrashThread(this);
    		crashThread.start();
        }
        return true;
    }
}
