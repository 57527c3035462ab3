/*
 * Checks the sport math of CalculationUtil and SportMathUtils and the fix filter of LocationFilter
 * on hand-made Location objects from fix. One more test checks that SportRecordUtils registers its
 * download-complete receiver again after unregistering it. That test first clears the singleton's
 * static fields by reflection, so getInstance builds a fresh object on this test's application.
 */
package com.melbetix.weima.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Distance and pace math, the speed check and the location filter that the run tracking rests on. */
@RunWith(RobolectricTestRunner.class)
public class SportRulesTest {

    /**
     * Builds a GPS fix with the time in milliseconds and the accuracy in metres.
     */
    static Location fix(double lat, double lng, long time, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(time);
        l.setAccuracy(accuracy);
        return l;
    }

    @Test
    public void distanceAndPace() {
        // On 6366 km, one degree is 6366000 × π / 180 ≈ 111107.7 m, within 1 of 111108, and 0.0009
        // of it is about 100 m.
        CalculationUtil calc = new CalculationUtil(RuntimeEnvironment.getApplication());
        // one degree of longitude on the equator, on a sphere of 6366 km
        assertEquals(111108, calc.calcDistance(fix(0, 0, 0, 5), fix(0, 1, 0, 5)), 1);
        // 0.0009 degrees of latitude is about 100 m
        Location a = fix(30, 120, 0, 5), b = fix(30.0009, 120, 20_000, 5), c = fix(30.0018, 120, 22_000, 5);
        assertEquals(100, calc.calcDistance(a, b), 0.5);
        // standing still: rounding must not make the distance NaN
        assertEquals(0, calc.calcDistance(fix(39.93, 116.38, 0, 5), fix(39.93, 116.38, 1000, 5)), 0);
        // 5 km in 25 min is 5 min/km, shown "5:00"; 4.25 min/km shows "4:15"; no distance gives 0
        assertEquals(5.0, calc.calcPace(5000, 25 * 60_000L), 1e-9);
        assertEquals("5:00", SportMathUtils.formatPace(calc.calcPace(5000, 25 * 60_000L)));
        assertEquals("4:15", SportMathUtils.formatPace(4.25));
        assertEquals(0.0, calc.calcPace(0, 60_000L), 0);
        // 3725 s is 1 h, 2 min and 5 s, so the output is "01:02:05".
        assertEquals("01:02:05", SportMathUtils.formatDuration(3725));
        // 100 m in 20 s is running speed; 100 m in 2 s (50 m/s) and a fix not later than the last are not
        assertEquals(0, calc.isSpeedAbnormal(a, b));
        assertEquals(-1, calc.isSpeedAbnormal(b, c));
        assertEquals(-1, calc.isSpeedAbnormal(b, b));
        // Same coordinates 5 ms apart count as one place, while b, 100 m off, does not.
        assertTrue(calc.isSameLocation(fix(30, 120, 5, 5), a));
        assertFalse(calc.isSameLocation(b, a));
    }

    /** A page that unregisters the download receiver when left registers it again when it comes back. */
    @Test
    public void downloadReceiverRegistersAgain() throws Exception {
        // The field names instance and appContext are read by reflection, so renaming either makes
        // this test fail with NoSuchFieldException.
        for (String name : new String[]{"instance", "appContext"}) {
            Field field = SportRecordUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MelbeTixApplication.getInstance().setUserInfo(new UserInfo());
        SportRecordUtils utils = SportRecordUtils.getInstance(RuntimeEnvironment.getApplication());
        utils.registerCompleteReceiver();
        utils.unregisterCompleteReceiver();
        utils.registerCompleteReceiver();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Exactly one means the second register worked and the unregister removed the first; two
        // would mean a receiver leaked.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    @Test
    public void locationFilterTakesAccurateNewerFixesOnly() {
        Location last = fix(30, 120, 10_000, 10);
        // With no previous fix, any new fix is taken.
        assertTrue(LocationFilter.isBetterLocation(last, null));
        // Accuracy 30 passes and 80 fails, so the limit lies between; a time equal to the last
        // fix's 10000 ms is rejected even at accuracy 5.
        assertTrue(LocationFilter.isBetterLocation(fix(30.0001, 120, 12_000, 30), last));
        assertFalse(LocationFilter.isBetterLocation(fix(30.0001, 120, 12_000, 80), last)); // too inaccurate
        assertFalse(LocationFilter.isBetterLocation(fix(30.0001, 120, 10_000, 5), last));  // not newer
        assertFalse(LocationFilter.isBetterLocation(null, last));
    }
}
