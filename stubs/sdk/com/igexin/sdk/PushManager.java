/*
 * Stand-in for the GeTui push SDK's PushManager (the SDK is not served; no push service runs here).
 * initialize gives this install a client id held in memory; pushes reach the app only as the
 * broadcasts GeTuiReceiver handles. See README, "Stand-ins".
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /** Acknowledges a received message; there is no push server to tell, so it is only accepted. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }
}
