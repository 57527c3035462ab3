/*
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is not served). It hands on to
 * android.location.LocationManager's GPS provider: the last known fix (if any) and each new fix the
 * device reports (under Robolectric, one fed through ShadowLocationManager) reach the registered
 * BDLocationListeners as a BDLocation, on the main thread. Coordinates stay GPS (WGS84) whatever
 * coordinate type is asked for, as the whole stand-in map works in GPS coordinates. With address type
 * "all" the address parts come from android.location.Geocoder where it has an answer.
 * See README, "Stand-ins".
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override public void onLocationChanged(Location fix) { deliver(fix); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.scanSpan, 0), 0,
                    gpsListener, Looper.getMainLooper());
            started = true;
            final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) handler.post(() -> deliver(last));
        } catch (SecurityException e) {
            // No location permission: like the SDK, no fix is delivered.
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
    }

    private void deliver(Location fix) {
        if (!started) return;
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.getAccuracy());
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime())));
        if ("all".equals(option.addrType)) fillAddress(location);
        for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        if (option.scanSpan < 1000) stop();
    }

    private void fillAddress(BDLocation location) {
        if (!Geocoder.isPresent()) return;
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) return;
            Address address = found.get(0);
            location.setProvince(address.getAdminArea());
            location.setCity(address.getLocality());
            location.setDistrict(address.getSubLocality());
            location.setAddrStr(address.getAddressLine(0));
        } catch (IOException e) {
            // No geocoder answer: the fix goes out without an address, as offline.
        }
    }
}
