/*
 * Typed read, write and remove helpers over one private SharedPreferences file, whose name
 * getPrefsName builds from the package name and a fixed suffix. A set of keys holds the state of
 * an unfinished sport session. The save methods store the user id, record id, unique index and
 * running figures under those keys. clearSportData deletes the matching database record and its
 * tracks through SportDbManager, then removes the keys. Every write ends in Editor.commit, which
 * writes synchronously on the calling thread; its boolean result is discarded.
 */
package com.melbetix.weima.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.melbetix.db.SportDbManager;

public class PreferenceHelper {

    /**
     * Appended to the package name to form the file name; changing it points every accessor at a
     * different file, so values already stored would no longer be found.
     */
    private static String prefSuffix = "Weima_";

    public static void removePref(Context resContext, String key) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Each accessor looks the file up again by name; the framework caches the SharedPreferences
     * instance per name, so repeated lookups are cheap.
     */
    public static void putStringPref(Context resContext, String key, String value) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringPref(Context resContext, String key, String defValue) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getString(key, defValue);
    }

    public static void putIntPref(Context resContext, String key, int value) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPref(Context resContext, String key, int defValue) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    public static void putLongPref(Context resContext, String key, long value) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongPref(Context resContext, String key, long defValue) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    public static void putFloatPref(Context resContext, String key, float value) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloatPref(Context resContext, String key, float defValue) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        return prefs.getFloat(key, defValue);
    }

    public static void putBooleanPref(Context resContext, String key, boolean value) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPref(Context resContext, String key, boolean defValue) {
        SharedPreferences prefs = resContext.getSharedPreferences(getPrefsName(resContext),
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    // Preference file name: the package name, followed by "_" and the suffix when one is set.
    private static String getPrefsName(Context resContext) {
        String prefName = resContext.getPackageName();
        if (prefSuffix != null && prefSuffix.length() > 0) {
            // For example, package "com.melbetix.weima" gives the file name
            // "com.melbetix.weima_Weima_".
            prefName = prefName + "_" + prefSuffix;
        }
        return prefName;
    }


    /**
     * These strings are the keys as stored on disk; renaming one orphans the values already saved
     * under the old spelling.
     */
    private final static String OLD_SPORT_USER_ID = "OLD_SPORT_USERID";
    private final static String OLD_SPORT_RECORD_ID = "OLD_SPORT_RECORID";
    private final static String OLD_SPORT_UNIQUE_INDEX = "OLD_SPORT_UNIQUE_INDEX";
    private final static String OLD_SPORT_DISTANCE = "OLD_SPORT_DISTANCE";
    private final static String OLD_SPORT_BURN = "OLD_SPORT_BURN";
    private final static String OLD_SPORT_PACE = "OLD_SPORT_PACE";
    private final static String OLD_SPORT_TIMER = "OLD_SPORT_TIME";
    private final static String OLD_SPORT_STEP = "OLD_SPORT_STEP";

    public static void saveUserId(Context context, String userId) {
        putStringPref(context, OLD_SPORT_USER_ID, userId);
    }

    public static void saveRecordId(Context context, String recordId) {
        putStringPref(context, OLD_SPORT_RECORD_ID, recordId);
    }

    public static void saveUniqueIndex(Context context, int uniqueIndex) {
        putIntPref(context, OLD_SPORT_UNIQUE_INDEX, uniqueIndex);
    }

    public static void saveSportData(Context context, double distance, long time, double burn, double pace, int step) {
        // Distance, burn and pace are narrowed from double to float, so reads through getFloatPref
        // give float precision; for example a distance of 1234.56789 comes back as about
        // 1234.5679.
        putFloatPref(context, OLD_SPORT_DISTANCE, (float) distance);
        putFloatPref(context, OLD_SPORT_BURN, (float) burn);
        putLongPref(context, OLD_SPORT_TIMER, time);
        putFloatPref(context, OLD_SPORT_PACE, (float) pace);
        putIntPref(context, OLD_SPORT_STEP, step);
    }

    public static void clearSportData(Context resContext) {
        // A stored record id means a session was saved. Its database record and tracks are deleted
        // first, while the id can still be read, because the id key is removed below.
        if (!TextUtils.isEmpty(getStringPref(resContext, OLD_SPORT_RECORD_ID, ""))){
            SportDbManager.getInstance(resContext)
                    .deleteRecordAndTracks(getStringPref(resContext, OLD_SPORT_RECORD_ID, ""));
        }

        // The unique-index key written by saveUniqueIndex is not in this list and keeps its value.
        removePref(resContext, OLD_SPORT_DISTANCE);
        removePref(resContext, OLD_SPORT_BURN);
        removePref(resContext, OLD_SPORT_TIMER);
        removePref(resContext, OLD_SPORT_PACE);
        removePref(resContext, OLD_SPORT_STEP);
        removePref(resContext, OLD_SPORT_USER_ID);
        removePref(resContext, OLD_SPORT_RECORD_ID);
        removePref(resContext, OLD_SPORT_POINT_HAS_PAUSE_TIME);
        removePref(resContext, OLD_SPORT_POINT_BEGIN_TIME);
    }

    /**
     * Public keys that other classes can use; clearSportData removes both.
     */
    public static final String OLD_SPORT_POINT_HAS_PAUSE_TIME = "OLD_SPORT_POINT_HAS_PAUSE_TIME";
    public static final String OLD_SPORT_POINT_BEGIN_TIME = "OLD_SPORT_POINT_BEGIN_TIME";
}
