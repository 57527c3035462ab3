/*
 * GPS listener for the sports fragment: each fix is written to preferences under "lat" and "lon",
 * and losing the provider asks the fragment to show its GPS dialog.
 */
package com.melbetix.weima.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.melbetix.weima.helper.PreferenceHelper;

/**
 * 首页的GPS监听：保存最新位置供空气质量查询使用，GPS被关闭时提示打开
 */
class SportLocationListener implements LocationListener {
    final SportsFragment fragment;

    SportLocationListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are narrowed to float before storing, so readers get them back as float
        // preferences, not doubles.
        PreferenceHelper.putFloatPref(fragment.getContext(), "lat", (float) location.getLatitude());
        PreferenceHelper.putFloatPref(fragment.getContext(), "lon", (float) location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        fragment.showGpsDialog();
    }
}
