/*
 * Shared helpers for the map tests. signIn and useAccount set up the signed-in user, the location
 * permissions and the CN region. record, tracks and json seed local data and shape it for the
 * server, and feedFix pushes a location through the shadowed LocationManager. idle and waitFor
 * drain the main looper, where asynchronous answers land, and field reads private members by
 * reflection. record must run after an account is set, since it takes the user id from the
 * application.
 */
package com.melbetix.weima.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;

/** Sign-in against the stand-in server, fed GPS fixes, and waiting for the main looper. */
final class SportTestSupport {
    private SportTestSupport() {
    }

    /** A fresh server user, signed in on the device, with location allowed and the Baidu map. */
    static int signIn() {
        StubServer.start();
        // System.nanoTime keeps the user name unique, so tests sharing one running server never
        // hit an existing name.
        int userId = StubServer.addUser("runner" + System.nanoTime(), "pw", "跑者");
        StubServer.login(userId);
        // The server's user object is handed over as JSON, which useAccount parses into UserInfo.
        useAccount(StubServer.getUser(userId).toString());
        return userId;
    }

    /** A signed-in account (UserInfo JSON), with location allowed and the Baidu map. */
    static void useAccount(String userInfoJson) {
        MelbeTixApplication app = MelbeTixApplication.getInstance();
        app.setUserInfo(new Gson().fromJson(userInfoJson, UserInfo.class));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // region is static, so it stays CN for whatever runs afterwards until something sets it
        // again.
        CommonConstant.region = "CN";
    }

    /** A finished local record of the signed-in user. */
    static RecordEntity record(String recordId, Date start, double metres, int points, int uploaded) {
        SportDbManager db = SportDbManager.getInstance(RuntimeEnvironment.getApplication());
        RecordEntity r = db.createRecord(recordId, MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                new java.sql.Date(start.getTime()), 0);
        r.setMileage(metres);
        // The time cost is 0.3 s per metre: 1100 m gives 330 s and 3000 m gives 900 s.
        r.setTimeCost((long) (metres * 0.3));
        r.setPace(5.0);
        r.setPoint(points);
        r.setNonSportMileage(0.0);
        r.setIsUploaded(uploaded);
        db.saveRecord(r);
        return r;
    }

    /** A record as the app sends it to the server. */
    static String json(RecordEntity r) {
        // Dates are written with the yyyy-MM-dd HH:mm:ss pattern, so the server receives the start
        // time in that form.
        return new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(r);
    }

    /** n track points 100 m apart, northwards from Hangzhou's West Lake, one every 20 s. */
    static void tracks(String recordId, Date start, int n) {
        java.util.List<TrackEntity> list = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            TrackEntity t = new TrackEntity();
            t.setRecordId(recordId);
            // 0.0009° of latitude is about 100 m. The first point has distance 0, so n points add
            // up to (n − 1) × 100 m; 12 points give 1100 m.
            t.setLatitude(30.25 + 0.0009 * i);
            t.setLongitude(120.15);
            t.setTimeStamp(new Date(start.getTime() + 20_000L * i));
            t.setSportMode(0);
            t.setIsIntegerKM(0);
            t.setLocationType(1);
            t.setPointDist(i == 0 ? 0.0 : 100.0);
            list.add(t);
        }
        SportDbManager.getInstance(RuntimeEnvironment.getApplication()).saveTracks(list);
    }

    /** Feeds a GPS fix to the device's location manager. */
    static void feedFix(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(8);
        l.setTime(time);
        // The fix is stamped with the current elapsed realtime, matching the moment it is
        // delivered.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        // Listeners receive the fix through the main looper, so the queue is drained before
        // returning.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers from the server arrive on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 10 s deadline is measured in wall-clock time. The condition is checked before the
        // deadline, so a condition that turns true on the last pass still succeeds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks from the object's own class up through its superclasses. The first class that
        // declares the name wins, so a subclass field hides a superclass field of the same name.
        // If none declares it, the search ends in NoSuchFieldException carrying the name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
