/*
 * Wraps the app's default SharedPreferences and builds user ids from a name, a timestamp and a
 * random number.
 */
package com.melbetix.weima.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class UserLoginHelper {
    private SharedPreferences preferences;
    private static String userIdKey = "uid";
    private static String userInfoKey = "user_info";
    private static String lastExitTimeKey = "last_exit_time_key";

    public UserLoginHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The id is the name, then the date as yyyyMMddHHmmss, then an unpadded random integer from 0
     * to 999; if formatting throws, it retries with the current time.
     */
    public static String generateUniqueId(String name, Date date) {
        String uid = "";
        Random random = new Random();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            uid = name + simpleDate.format(date) + random.nextInt(1000);
        } catch (Exception e) {
            uid = generateUniqueId(name, new Date(System.currentTimeMillis()));
        }
        return uid;
    }
}
