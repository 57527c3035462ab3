package com.melbetix.weima;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.melbetix.weima.entity.AQIMessage;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.CrashHandler;
import com.melbetix.weima.helper.PreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide state: the signed-in user, the last position and air quality, the GPS level,
 * and the shared Volley queue. onCreate sets up what every screen expects to be there.
 */
public class MelbeTixApplication extends Application {

    private static MelbeTixApplication instance;

    LocationManager locationManager;
    public boolean needsRefresh;

    private RequestQueue requestQueue;
    private UserInfo userInfo;
    private BDLocation location;
    private AQIMessage aqiMessage;
    private boolean gpsListening;

    public static MelbeTixApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CommonConstant.displayMetrics = getResources().getDisplayMetrics();
        requestQueue = Volley.newRequestQueue(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashHandler.getInstance().init(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.addGpsStatusListener(new GpsStatusListener(this));
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, new FixListener());
        }
    }

    /**
     * Keeps each GPS fix as the app's location and in the "lat"/"lon" prefs that the screens read.
     */
    private class FixListener implements LocationListener {
        @Override
        public void onLocationChanged(Location fix) {
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLatitude(fix.getLatitude());
            bdLocation.setLongitude(fix.getLongitude());
            bdLocation.setRadius(fix.getAccuracy());
            location = bdLocation;
            PreferenceHelper.putFloatPref(MelbeTixApplication.this, "lat", (float) fix.getLatitude());
            PreferenceHelper.putFloatPref(MelbeTixApplication.this, "lon", (float) fix.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * The headers of every request: userId and oauthToken of the signed-in user, none before
     * sign-in.
     */
    public Map<String, String> getAuthParams() {
        Map<String, String> headers = new HashMap<>();
        if (userInfo != null) {
            if (userInfo.getUserId() != null) {
                headers.put("userId", userInfo.getUserId());
            }
            if (userInfo.getOauthToken() != null) {
                headers.put("oauthToken", userInfo.getOauthToken());
            }
        }
        return headers;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Forgets the signed-in user here and in the stored USERINFO pref.
     */
    public void logout2() {
        userInfo = null;
        PreferenceHelper.removePref(this, "USERINFO");
    }

    public BDLocation getLocation() {
        return location;
    }

    public AQIMessage getAqiMessage() {
        return aqiMessage;
    }

    public void setAqiMessage(AQIMessage aqiMessage) {
        this.aqiMessage = aqiMessage;
    }

    public boolean isGpsListening() {
        return gpsListening;
    }

    public void setGpsListening(boolean gpsListening) {
        this.gpsListening = gpsListening;
    }

    /**
     * A run is going on: set while SportService records one.
     */
    public boolean isSporting() {
        return PreferenceHelper.getBooleanPref(this, "SPORTTING", false);
    }

    /**
     * Runs in China are drawn on Baidu's map, elsewhere on Google's.
     */
    public boolean isBaiduMap() {
        return "CN".equals(CommonConstant.region);
    }
}
