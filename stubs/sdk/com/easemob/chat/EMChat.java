/*
 * Stand-in for the Easemob chat SDK's EMChat (the SDK is not served): whether this client is
 * logged in. See README, "Stand-ins".
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** The in-memory chat needs no setup. */
    public void init(Context context) {
    }

    /** Events are passed on as they come, so there is nothing to release. */
    public void setAppInited() {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().currentUser != null;
    }
}
