/*
 * Holds the app-wide objects and live data that screens reach through getInstance(): the Volley
 * queue, the signed-in user whose id and token become request headers, and the latest Baidu
 * location fix with the region derived from it. onCreate stores the instance first, then starts
 * the third-party SDKs, a GNSS status callback and a location client. The client updates location,
 * region and the stored lat/lon every five seconds. logout clears the user and posts ExitEvent so
 * the main screen closes itself.
 */
package com.melbetix.weima;

import android.app.Application;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bugtags.library.Bugtags;
import com.easemob.chat.EMChat;
import com.igexin.sdk.PushManager;
import com.melbetix.weima.entity.AQIMessage;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.CrashHandler;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.helper.WeChatLogin;
import com.melbetix.weima.mapevent.ExitEvent;
import com.melbetix.weima.utils.geofence.GeofenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import de.greenrobot.event.EventBus;

/**
 * The process-wide state: the signed-in user, the last position and air quality, the GPS level,
 * and the shared Volley queue. onCreate sets up what every screen expects to be there.
 */
public class MelbeTixApplication extends Application {

    private static final String BUGTAGS_APP_KEY = "YOUR_BUGTAGS_APP_KEY";
    /**
     * Null until onCreate runs; ApiEndpoints and any other code calling getInstance() depends on
     * it being set first.
     */
    private static MelbeTixApplication instance;

    /**
     * Not read or written anywhere in this class.
     */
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
        // Set before anything else so that any getInstance() call made during the following
        // initializers already sees this instance.
        instance = this;
        CommonConstant.displayMetrics = getResources().getDisplayMetrics();
        requestQueue = Volley.newRequestQueue(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashHandler.getInstance().init(this);
        Bugtags.start(BUGTAGS_APP_KEY, this, Bugtags.BTGInvocationEventNone);
        ShareSDK.initSDK(this);
        WeChatLogin.getInstance().register(this);
        PushManager.getInstance().initialize(this);
        EMChat.getInstance().init(this);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // registerGnssStatusCallback needs location permission; without it the SecurityException
        // is caught and the app starts anyway, just with no GPS status updates.
        try {
            locationManager.registerGnssStatusCallback(new GpsStatusListener(this), new Handler(Looper.getMainLooper()));
        } catch (SecurityException e) {
            // no location permission: the GPS level stays at its start value
        }
        startLocating();
    }

    /**
     * Keeps each fix, with its address, as the app's location and in the "lat"/"lon" prefs that
     * the screens read.
     */
    private void startLocating() {
        LocationClient locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's own latitude/longitude system, so the stored lat and lon are in that
        // system too.
        option.setCoorType("bd09ll");
        // Scan span is in milliseconds: a new fix is requested every 5 seconds, and each one
        // passes through the listener below.
        option.setScanSpan(5000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation fix) {
                // Replaced on every fix; getLocation returns null until the first one arrives.
                location = fix;
                // The region follows each fix: "CN" inside China's fence, empty elsewhere.
                CommonConstant.region = GeofenceUtils.contains((float) fix.getLatitude(), (float) fix.getLongitude())
                        ? "CN" : CommonConstant.emptyText;
                // Stored as float, which keeps about seven significant digits, so a latitude of
                // 31.230416 survives to roughly five or six decimal places.
                PreferenceHelper.putFloatPref(MelbeTixApplication.this, "lat", (float) fix.getLatitude());
                PreferenceHelper.putFloatPref(MelbeTixApplication.this, "lon", (float) fix.getLongitude());
            }
        });
        locationClient.start();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * The headers of every request: userId and oauthToken of the signed-in user, none before
     * sign-in.
     */
    public Map<String, String> getAuthParams() {
        // A new map on each call, so a caller may add its own entries without affecting other
        // requests; a user with a null id or token sends only the other header.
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
     * Forgets the signed-in user here and in the stored USERINFO pref, and closes the main screen.
     */
    public void logout() {
        // Memory is cleared before the pref and before ExitEvent is posted, so any subscriber
        // reacting to the event already sees no user.
        userInfo = null;
        PreferenceHelper.removePref(this, "USERINFO");
        EventBus.getDefault().post(new ExitEvent());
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
     * A run is going on: SportService has created a record that is not finished yet (the record
     * id stays in the prefs until stopSport clears it).
     */
    public boolean isSporting() {
        // A blank stored id, including the empty default when the key is missing, means no run is
        // going on.
        return !android.text.TextUtils.isEmpty(PreferenceHelper.getStringPref(this, "OLD_SPORT_RECORID", ""));
    }

    /**
     * Runs in China are drawn on Baidu's map, elsewhere on Google's.
     */
    public boolean isBaiduMap() {
        // Depends only on the region set by the latest fix, so the answer can change between calls
        // as the device crosses the fence.
        return "CN".equals(CommonConstant.region);
    }
}
