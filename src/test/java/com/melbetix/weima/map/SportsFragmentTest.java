/*
 * Robolectric tests of the sports tab. The first test seeds a signed-in user, a team, two runs and
 * a position through SportTestSupport and the stub server. It then attaches a SportsFragment to a
 * bare AppCompatActivity, checks the dashboard texts, and checks the GPS icon after a simulated
 * GNSS status. The second test drives the start button with the location providers off and then
 * on, and re-attaches the tab. Both tests call signIn before the fragment is added.
 */
package com.melbetix.weima.map;

import static com.melbetix.weima.map.SportTestSupport.feedFix;
import static com.melbetix.weima.map.SportTestSupport.field;
import static com.melbetix.weima.map.SportTestSupport.record;
import static com.melbetix.weima.map.SportTestSupport.signIn;
import static com.melbetix.weima.map.SportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.GnssStatus;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SportsFragmentTest {

    @Test
    public void dashboardShowsTotalsAirQualityTeamPointsAndGpsLevel() throws Exception {
        int userId = signIn();
        JsonObject team = new JsonObject();
        team.addProperty("name", "西湖跑团");
        team.addProperty("baseLatitude", 30.25);
        team.addProperty("baseLongtitude", 120.15);
        // The team is owned by a separate leader user, and its base coordinates sit close to the
        // position fed below.
        StubServer.addTeam(StubServer.addUser("leader" + System.nanoTime(), "pw", "队长"), team);
        record("r-week-" + userId, new Date(), 3000, 30, 3);
        // 40L keeps the product in long arithmetic: 40 days is 3,456,000,000 ms, which overflows
        // int. Dated this far back, the run counts in the totals (3000 + 5000 m = 8.00) but not in
        // the week (3.00).
        record("r-old-" + userId, new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000), 5000, 50, 3);
        feedFix(30.26, 120.16, System.currentTimeMillis());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final SportsFragment fragment = new SportsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Both the score and the weather text must be non-empty before the asserts; waiting on
        // only one could let the asserts run before the other is set.
        waitFor(() -> fragment.scoreText.getText().length() > 0
                && ((TextView) fragment.getView().findViewById(R.id.textCondition)).getText().length() > 0);
        // field reads private members reflectively. secondText on each progress bar holds the
        // formatted kilometres.
        assertEquals("8.00", field(field(fragment, "totalProgressBar"), "secondText"));
        assertEquals("3.00", field(field(fragment, "weekProgressBar"), "secondText"));
        // The 30 equals the fourth argument of the week's record call; the older run's 50 is
        // excluded.
        assertEquals("已得:30 码", field(field(fragment, "weekProgressBar"), "thirdText"));
        // The location text shows the team name, not coordinates.
        assertEquals("西湖跑团", fragment.locationText.getText().toString());
        assertEquals("0 码", fragment.scoreText.getText().toString());
        assertEquals("10码/公里", fragment.sportsMultipleText.getText().toString());
        assertTrue(((TextView) fragment.getView().findViewById(R.id.textCondition)).getText().toString().contains("AQI "));
        assertTrue(((TextView) fragment.getView().findViewById(R.id.textConditionAqi)).getText().length() > 0);

        // twelve satellites in the fix: the third signal level
        ImageView gps = (ImageView) fragment.getView().findViewById(R.id.imageViewGps);
        // Each satellite is added with signal 30, elevation 45, a distinct azimuth, ephemeris and
        // almanac, and is marked as used in the position.
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 1; i <= 12; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, i * 20, true, true, true, false, 0, false, 0);
        }
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The shadow delivers the status to the registered GNSS callbacks. idle() then runs any UI
        // work they posted, before the drawable is checked.
        shadowOf(lm).simulateGnssStatus(status.build());
        SportTestSupport.idle();
        assertEquals(R.drawable.runing_signal_three, shadowOf(gps.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startButtonOpensTheRunOrAsksForLocation() throws Exception {
        signIn();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportsFragment fragment = new SportsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // location off: a dialog offers the location settings
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Location counts as off only with both the GPS and network providers disabled; no
        // activity starts while the dialog is up.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        fragment.getView().findViewById(R.id.ll_running_start_sports).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
        // The positive button of the fragment's materialDialog must lead to the system location
        // settings.
        fragment.materialDialog.getPositiveButton().performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        // location on: the run screen opens
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fragment.getView().findViewById(R.id.ll_running_start_sports).performClick();
        assertEquals(SportingMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the tab detached and attached again makes its view anew
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(fragment.getView().findViewById(R.id.ll_running_start_sports).isShown());
    }
}
