/*
 * Opens the system location settings, falls back to the general settings screen if that fails, and
 * then closes the fragment's materialDialog.
 */
package com.melbetix.weima.map;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 跳转到系统设置页面点击监听器
 */
class LocationSettingsClickListener implements View.OnClickListener {
    final SportsFragment fragment;

    LocationSettingsClickListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK starts the settings screen as a task of its own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            fragment.startActivity(i);
        } catch (Exception e) {
            // Reuses the same intent with only the action changed; if this attempt also fails, the
            // error is only logged.
            i.setAction(Settings.ACTION_SETTINGS);

            try {
                fragment.startActivity(i);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Runs after both attempts, whether or not a settings screen opened.
        fragment.materialDialog.dismiss();
    }
}
