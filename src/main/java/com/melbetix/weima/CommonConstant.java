/*
 * Static settings and state for the whole process: storage folder paths under the external storage
 * root, locale defaults, broadcast action names, intent and preference keys, number formats, and
 * mutable flags that screens share. Fields that are not final can be changed by any code at run
 * time, and readers such as SportDbManager.createRecord see whatever value is current. The two
 * static methods keep a first-login flag in private SharedPreferences.
 */
package com.melbetix.weima;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonConstant {
    /**
     * Resolved once when the class loads; every folder constant below is built from this string,
     * so they follow the external storage path that was current then.
     */
    public static final String rootDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "WeiMa";
    public static final String soundDir = CommonConstant.rootDir + File.separator
            + "Sound";
    public static final String tempDir = CommonConstant.rootDir + File.separator
            + "Temp";
    public static final String imageDir = CommonConstant.rootDir
            + File.separator + "Image";
    public static final String versionUpdateDir = CommonConstant.rootDir
            + File.separator + "VersonUpdate";
    public static final String userIconDir = CommonConstant.rootDir + File.separator + "UserIcon";
    public static final String circleIconDir = CommonConstant.rootDir + File.separator + "CircleIcon";
    public static final String eventIconDir = CommonConstant.rootDir + File.separator + "EventIcon";

	public static final String shotImageDir = CommonConstant.rootDir + File.separator + "shotimage";
	
    /**
     * Copied into each new record's country code by createRecord.
     */
    public static String region = "CN";

    public static String language = "zh";

    public static boolean loginFlag = false;


    /**
     * Holds strong references to activities; entries stay until removed, so code that adds an
     * activity must also remove it.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();
    public static String userName = "";
    public static String userToken = "";

    public static boolean needRefresh = false;

    public static List<String> pathList = new ArrayList<String>();

    public static String tempText = "";
    public static String tempPath = "";

    // 画面尺寸参数
    public static DisplayMetrics displayMetrics;

    //number整型数字格式化
    public static DecimalFormat integerFormat = new DecimalFormat("0");

    //单位精确度-1小数位
    public static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");

    //单位精确度-2小数位
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    //单位精确度-8小数位
    public static DecimalFormat eightDecimalFormat = new DecimalFormat("0.00000000");

    public static String sportPauseAction =  "com.hipal.sport.SPORT_PAUSE";
    public static String sportRestartAction =  "com.hipal.sport.SPORT_RESTART";
    public static String updateSportIndexAction = "com.hipal.sport.UPDATE_SPORT_INDEX_DATA";
    public static String lastSportDateAction = "com.hipal.user.LAST_SPORT_DATE";
    public static String logOffFlagKey = "islogoff";

    public static String sportTypeKey = "sport_type";
    /**
     * createRecord stores sportTypeOne as a new record's sport state.
     */
    public static int sportTypeOne = 1;
    public static int sportTypeTwo = 2;
    public static int sportTypeThree = 3;

    public static double thresholdLow = 40;
    public static double thresholdMid = 60;
    public static double thresholdHigh = 60.1;
    /**
     * 5 × 60 × 1000 = 300,000 milliseconds, which is five minutes.
     */
    public static Long maxIntervalMillis = 5 * 60 * 1000L;

    // User info
    public static String genderFemale = "female";
    public static String genderMale = "male";

    //Flag of Synchronizing
    public static boolean isSyncing = false;

    //图片缓存
    public static Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public static String releaseTypeKey = "release_type";
    public static String releaseTextKey = "release_text";
    public static String releaseImageKey = "release_image";
    public static String releaseHistoryKey = "release_history";
    public static String releaseActivityKey = "release_activity";

    //内容分类
    public static String typeRecord = "RECORD";
    public static String typeTextPicture = "TEXT_PICTURE";
    public static String typeText = "TEXT";
    public static String typeActivityNotice = "ACTIVITYNOTICE";
    public static String typeEvent = "EVENT";

    //数据来源
    public static String sourceRemote = "remote";
    public static String sourceLocal = "local";

    public static String codeOne = "1";
    public static String codeTwo = "2";
    public static String codeThree = "3";
    public static String codeFour = "4";
    public static String codeFive = "5";

    public static String emptyText = "";

    public static int indexZero = 0;
    public static int indexNone = -1;


    public static enum WebStauts{ERROR, FINISH, START}

    /**
     * Reads the FRIST_LOGIN key, spelled as it stands, from the VERSON_INFO preferences; it stays
     * true, including on a fresh install, until markFirstLoginDone has run.
     */
    public static boolean isFirstLogin(Context context){
        SharedPreferences preferences = context.getSharedPreferences("VERSON_INFO",Context.MODE_PRIVATE);
        return preferences.getBoolean("FRIST_LOGIN", true);
    }
    public static void markFirstLoginDone(Context context){
        SharedPreferences preferences = context.getSharedPreferences("VERSON_INFO",Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so a following isFirstLogin already
        // sees false.
        preferences.edit().putBoolean("FRIST_LOGIN", false).commit();
    }
    /**
     * Built from the storage directory's string form with a literal slash rather than
     * File.separator, and separately from rootDir.
     */
    public static final String stickerCameraDir = Environment.getExternalStorageDirectory() + "/StickerCamera";
    public static final String stickerTempDir = stickerCameraDir + "/temp";
    public static final String stickerImageDir = stickerCameraDir + "/image";
}
