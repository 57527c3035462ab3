/*
 * Stand-in for Umeng analytics' MobclickAgent (its jar reports to its maker's hosts, which these
 * machines must never reach). It keeps the pages open and the signed-in user in memory only.
 * See README, "Stand-ins".
 */
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> openPages = new ArrayList<>();
    private static String profileId;

    public static synchronized void onPageStart(String page) {
        openPages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static synchronized void onProfileSignIn(String userId) {
        profileId = userId;
    }
}
