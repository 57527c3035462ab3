/*
 * Stand-in for Google Play services' CastRemoteDisplayLocalService (not served): a Service that
 * mirrors to the selected cast device. This host has no cast devices, so it only keeps the selected
 * device, the API client and the notification settings, logs, and stops itself on stopService().
 * Its package-private members are the ones the three first-commit files in this package use.
 * See README, "Stand-ins".
 */
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class CastRemoteDisplayLocalService extends Service {
    private static CastRemoteDisplayLocalService instance;

    /** The cast device this service displays on. */
    CastDevice castDevice;
    /** The client of the remote display session; dropped once the display stopped. */
    GoogleApiClient apiClient;
    private NotificationSettings notificationSettings;

    public static class NotificationSettings {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void stopService() {
        if (instance != null) instance.stopSelf();
    }

    void log(String message) {
        Log.d("CastRemoteDisplayLocalService", message);
    }

    void showNotification(NotificationSettings settings) {
        notificationSettings = settings;
    }
}
