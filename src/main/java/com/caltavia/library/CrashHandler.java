/*
 * Catches crashes on any thread once init has installed the singleton as the default
 * uncaught-exception handler. On a crash it writes a timestamped report to a log folder on
 * external storage, holding app and device details and the stack trace. It then passes the
 * exception to the handler installed before it, or kills the process if there was none. init must
 * run first, since it sets logDir and appContext, which the report relies on.
 */
package com.caltavia.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 系统默认UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * init sets this to a path ending in "/", because dumpException uses it both as the folder and
     * as a file-name prefix.
     */
    private String logDir = "";
    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context appContext;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 写入设备信息
     *
     * @param writer
     * @throws PackageManager.NameNotFoundException
     */
    private void writeDeviceInfo(PrintWriter writer) throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        // A NameNotFoundException here goes to dumpException's catch, which logs it, and the rest
        // of the report is not written.
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        writer.print("App Version: ");
        // Written as name_code, for example "App Version: 1.2_12".
        writer.print(pi.versionName);
        writer.print('_');
        writer.println(pi.versionCode);

        writer.print("OS Version: ");
        writer.print(Build.VERSION.RELEASE);
        writer.print("_");
        writer.println(Build.VERSION.SDK_INT);

        writer.print("Vendor: ");
        writer.println(Build.MANUFACTURER);

        writer.print("Model: ");
        writer.println(Build.MODEL);

        writer.print("CPU ABI: ");
        writer.println(Build.CPU_ABI);
    }

    private void dumpException(Throwable ex) {
        // Without mounted external storage no report is written, but uncaughtException still
        // delegates afterwards.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
            return;
        }

        File dir = new File(logDir);
        if (!dir.exists())
            dir.mkdirs();
        // The timestamp becomes part of the file name. Two crashes in the same second overwrite
        // one file.
        // No colons: FAT-formatted storage refuses them in file names.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String time = format.format(new Date());
        // The name is logDir + "crash" + the timestamp + ".txt", with no separator before the
        // timestamp.
        File file = new File(logDir + "crash" + time + ".txt");
        try {
            PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            printWriter.println(time);
            writeDeviceInfo(printWriter);
            printWriter.println();
            ex.printStackTrace(printWriter);
            // Closing flushes the BufferedWriter; the report reaches the file only then.
            printWriter.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "dump crash info failed", e);
        }
    }

    // Step after the dump; does nothing for now.
    private void postDump() {
    }

    public void init(Context context) {
        logDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/log/";
        // Kept so the crash still reaches whatever handler was in place before this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is kept instead of the passed one, so the long-lived singleton
        // does not hold, say, an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        dumpException(ex);
        postDump();

        ex.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
