/*
 * Stand-in for the Baidu search SDK's GeoCoder (the SDK is not served). A reverse geocode hands on to
 * android.location.Geocoder (under Robolectric, ShadowGeocoder) and answers the listener on the main
 * thread; when that has no address (or no geocoder is present) it answers RESULT_NOT_FOUND, as the
 * service does offline. See README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    /** Where set (by a test: Robolectric's Geocoder knows no addresses), the address every reverse geocode finds. */
    public static Address testAddress;

    private GeoCoder() { }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) return false;
        handler.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(lookUp(point));
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(point);
        if (testAddress != null) {
            result.fill(testAddress);
            return result;
        }
        try {
            // Like the SDK's, this GeoCoder takes no Context: it uses the running application's.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null || !Geocoder.isPresent()) return result;
            List<Address> found = new Geocoder(app, Locale.CHINA).getFromLocation(point.latitude, point.longitude, 1);
            if (found != null && !found.isEmpty()) result.fill(found.get(0));
        } catch (Exception e) {
            // No answer (offline, or no application): the result stays RESULT_NOT_FOUND.
        }
        return result;
    }
}
