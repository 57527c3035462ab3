/*
 * Stand-in for Google Play services' GoogleApiAvailability (not served). This host has no Play
 * services, as a device without them: the error dialog says so (and offers no fix).
 * See README, "Stand-ins".
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() { }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) return null;
        String message = errorCode == ConnectionResult.SERVICE_MISSING
                ? "此设备未安装 Google Play 服务" : "Google Play 服务不可用（错误 " + errorCode + "）";
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
