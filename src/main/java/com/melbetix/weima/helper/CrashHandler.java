/*
 * Replaces the process-wide uncaught exception handler with one shared instance. On a crash it
 * gathers the app version and Build fields into a map, starts a CrashReportThread, writes the map
 * and stack trace to a log file on external storage, echoes that file to logcat, then kills the
 * process. init must run first, because it stores the Context used by collectDeviceInfo and the
 * Toast, and saves the previous default handler for delegation.
 */
package com.melbetix.weima.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Set by init; it is used for package lookups and the missing-file Toast.
     */
    Context context;
    private static CrashHandler instance;

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<>();
    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * Created lazily on the first call; later calls return that same instance.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the saved system handler is
        // reached only when ex is null and init found a previous handler; every other crash ends
        // the process here.
        if (handleException(ex) || defaultHandler == null) {
            //如果处理了异常或者没有设置系统的异常处理句柄，由自己处理
            try {
                // The 3000 ms pause gives the CrashReportThread started in handleException time to
                // run before killProcess stops every thread.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else { //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 自定义错误处理,收集错误信息,记录本地文件等操作均在此完成
     */
    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        //收集设备参数信息
        collectDeviceInfo(context);
        // The thread is started and not joined, so it runs alongside the file writing below.
        new CrashReportThread(this).start();
        //保存日志文件
        saveCrashLog(e);
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // A null versionName is stored as the text null; versionCode is stored as its decimal
            // string.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        // Reads every field declared on Build by reflection. Static fields are read with
        // get(null), while instance fields or null values throw, are logged and are skipped. Keys
        // overwrite earlier values on repeat calls.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable e) {
        // Each map entry becomes a key=value line in HashMap order, which is unspecified, followed
        // by the full stack trace text.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        // Walks the cause chain, printing each cause's own trace after the top-level one.
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name joins the formatted local time and the raw millisecond clock; for example,
            // a clock of 1000 gives a name ending in -1000.log.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // Nothing is written unless external storage is mounted, yet the name is still
            // returned; null comes back only when creating or writing the file throws.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File("/mnt/sdcard/WeiMa/crash/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream("/mnt/sdcard/WeiMa/crash/" + fileName);
                fos.write(sb.toString().getBytes());
                printLogFile("/mnt/sdcard/WeiMa/crash/" + fileName);
                fos.close();
            }
            return fileName;
        } catch (Exception e2) {
            Log.e("CrashHandler", "an error occured while writing file...", e2);
        }
        return null;
    }

    /**
     * 打印日志文件
     */
    private void printLogFile(String logPath) {
        File logFile = new File(logPath);
        if (logFile.exists()) {
            FileInputStream inputStream = null;
            BufferedReader bufferedReader = null;
            String line = "";
            try {
                inputStream = new FileInputStream(logPath);
                // Reads the file back, decoding it as GBK, and logs each line under the tag info.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
                while ((line = bufferedReader.readLine()) != null) {
                    Log.i("info", line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedReader.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Shown when the path does not exist; it needs the Context from init.
            Toast.makeText(context, "日志文件不存在！", Toast.LENGTH_SHORT).show();
        }
    }
}
