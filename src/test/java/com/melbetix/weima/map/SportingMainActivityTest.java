/*
 * Drives the running screen and SportService through whole runs. Each test sets an account, builds
 * the screen and registers a freshly created service as the binder the screen binds to. It then
 * presses start and feeds one GPS fix, which makes the app request the service; the captured
 * intent goes to onStartCommand by hand. Further fixes 20 s apart, with the main looper advanced
 * by the same 20 s, make up the run. Prompts are read from the voice player by reflection, and
 * finishing is checked through the saved record, the next activity and the service's clock.
 */
package com.melbetix.weima.map;

import static com.melbetix.weima.map.SportTestSupport.feedFix;
import static com.melbetix.weima.map.SportTestSupport.field;
import static com.melbetix.weima.map.SportTestSupport.idle;
import static com.melbetix.weima.map.SportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportingMainActivityTest {

    /** The clips the voice player was handed last. */
    static List<?> queuedClips() throws Exception {
        // Depends on two private names: mediaPlayer in SoundPlayer and fileNames in the player's
        // completion listener. That list holds the clip names last handed over, with the first
        // clip at index 0.
        Object player = field(com.melbetix.weima.map.voice.SoundPlayer.getInstance(RuntimeEnvironment.getApplication()), "mediaPlayer");
        return (List<?>) field(shadowOf((android.media.MediaPlayer) player).getOnCompletionListener(), "fileNames");
    }

    /** The service that the first fix starts and the screen binds, created as the system would. */
    private static ServiceController<SportService> bindableService(Application app) {
        // onCreate runs now. The binder it returns is registered for the component, so the
        // screen's bindService connects to this very instance, which the test then also starts by
        // hand.
        ServiceController<SportService> running = Robolectric.buildService(SportService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SportService.class), running.get().onBind(null));
        return running;
    }

    @Test
    public void startTrackPauseContinueAndFinishARun() throws Exception {
        // User 7 with weight 60; the other tests use their own ids, so their records never mix.
        SportTestSupport.useAccount("{\"userId\":\"7\",\"weight\":\"60\"}");
        // Every clip reports a 100 ms length, so the voice player can step from one clip to the
        // next under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shaking below needs an accelerometer for the app to listen to; the saved step count
        // is later checked to be above 0.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        // as the dashboard's start button opens it
        Intent runIntent = new Intent(app, SportingMainActivity.class).putExtra("location", "");
        ActivityController<SportingMainActivity> controller = Robolectric.buildActivity(SportingMainActivity.class, runIntent).setup();
        SportingMainActivity screen = controller.get();
        ServiceController<SportService> running = bindableService(app);
        SportService service = running.get();
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        idle();
        assertEquals(1f, screen.findViewById(R.id.mainDataLayout).getAlpha(), 0f);
        long t = System.currentTimeMillis();
        feedFix(30.2500, 120.1500, t);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SportService.class.getName(), started.getComponent().getClassName());
        service.onStartCommand(started, 0, 1);
        // The start announcement is the first clip of the batch the player holds.
        assertTrue(queuedClips().get(0).toString().startsWith("activity_started"));
        assertTrue(screen.findViewById(R.id.btnPause).isEnabled());

        // twelve more fixes 100 m and 20 s apart (the first one seeds the service), while the phone shakes at a walking rhythm
        long ns = SystemClock.elapsedRealtimeNanos();
        for (int i = 1; i <= 12; i++) {
            // Each fix is preceded by 50 samples 20 ms apart, which is one second of sensor time.
            // The sine of 2π·2·s/50 gives two swings in that second, with z moving between 1.8 and
            // 17.8.
            for (int s = 0; s < 50; s++) {
                ns += 20_000_000L;
                float z = 9.8f + (float) (8 * Math.sin(2 * Math.PI * 2 * s / 50.0));
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setTimestamp(ns)
                        .setValues(new float[] {0f, 0f, z}).build());
            }
            // The looper advances by the same 20 s that separates the fix timestamps, so timers
            // posted to it fire between fixes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            feedFix(30.2500 + 0.0009 * i, 120.1500, t + 20_000L * i);
        }
        // The record id is read only after the run has points; the single-fix test shows that
        // finishing earlier leaves no record.
        final String recordId = service.recordId;
        assertFalse(recordId.isEmpty());
        // the service's one-second timer shows distance, time and pace, and the kilometre prompt is queued
        final TextView distance = (TextView) screen.findViewById(R.id.textDistance);
        waitFor(() -> "1.10".equals(distance.getText().toString()));
        // the clock runs on real time: some seconds, and a pace from them
        assertTrue(((TextView) screen.findViewById(R.id.textMainTimeCost)).getText().toString().matches("00:00:[0-5][0-9]"));
        assertTrue(((TextView) screen.findViewById(R.id.textMainPace)).getText().toString().matches("[0-9]+:[0-9]{2}"));
        // Waiting for current_pace first makes sure the whole kilometre prompt is queued before
        // its first three clips are compared.
        waitFor(() -> queuedClips().contains("current_pace"));
        assertEquals(java.util.Arrays.asList("distance", "1", "kilometer"), queuedClips().subList(0, 3));
        SportDbManager db = SportDbManager.getInstance(app);
        // At least 12 points are stored under the service's record id, one for each later fix.
        assertTrue(db.listTracksByRecordId(recordId).size() >= 12);

        // a press that is cancelled does not pause; holding the pause button 1.5 s does
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        screen.findViewById(R.id.btnPause).dispatchTouchEvent(down);
        screen.findViewById(R.id.btnPause).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(service.isPaused());
        screen.findViewById(R.id.btnPause).dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(service.isPaused());
        assertEquals(app.getString(R.string.sport_pause), ((TextView) screen.findViewById(R.id.textMainRunningState)).getText().toString());
        assertEquals("activity_paused", queuedClips().get(0));
        // continue takes a new fix and resumes
        screen.findViewById(R.id.btnCancleOrContinue).performClick();
        idle();
        assertFalse(service.isPaused());
        assertEquals("activity_resumed", queuedClips().get(0));

        // finish: confirm, the record is saved with its steps and the result screen opens
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        // The positive button saves the record before returning, so the row can be read straight
        // away.
        screen.confirmDialog.getPositiveButton().performClick();
        RecordEntity saved = db.findRecordById(recordId);
        // The saved distance may differ from 1100 m by up to 30 m either way.
        assertEquals(1100, saved.getMileage(), 30);
        assertTrue(saved.getSteps() > 0);
        waitFor(() -> "total_distance".equals(queuedClips().get(0))); // spoken from EventBus's background thread
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(SportResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(recordId, result.getStringExtra("RECORD_ID"));
        assertTrue(screen.isFinishing());
        running.destroy(); // stopSelf ends the service
    }

    @Test
    public void finishingBeforeTwoPointsDiscardsTheRun() throws Exception {
        SportTestSupport.useAccount("{\"userId\":\"8\"}");
        Application app = RuntimeEnvironment.getApplication();
        SportingMainActivity screen = Robolectric.buildActivity(SportingMainActivity.class,
                new Intent(app, SportingMainActivity.class)).setup().get();
        ServiceController<SportService> running = bindableService(app);
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        idle();
        // A single fix starts the service but leaves the run with fewer than two points.
        feedFix(30.25, 120.15, System.currentTimeMillis());
        running.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // one fix only: no record yet, so finishing offers to give the run up
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        screen.confirmDialog.getPositiveButton().performClick();
        assertTrue(screen.isFinishing());
        // No result screen is started, and user 8 is left with no records.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(SportDbManager.getInstance(app).listRecordsByUser("8").isEmpty());
        running.destroy();
    }

    @Test
    public void aDiscardedRunStopsItsClockAndAResumedRunWithoutPointsRedraws() throws Exception {
        SportTestSupport.useAccount("{\"userId\":\"9\"}");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SportingMainActivity> controller = Robolectric.buildActivity(SportingMainActivity.class,
                new Intent(app, SportingMainActivity.class)).setup();
        SportingMainActivity screen = controller.get();
        ServiceController<SportService> running = bindableService(app);
        SportService service = running.get();
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        idle();
        long t = System.currentTimeMillis();
        feedFix(30.25, 120.15, t);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        for (int i = 1; i <= 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            feedFix(30.25 + 0.0009 * i, 120.15, t + 20_000L * i);
        }
        // one point: finishing discards the run, the service ends and its clock stops
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        screen.confirmDialog.getPositiveButton().performClick();
        controller.destroy();
        running.destroy();
        // The 200 ms wait lets a tick already in flight land. After that, 1.5 s, longer than the
        // timer's one-second period, must pass with the count unchanged.
        Thread.sleep(200);
        long time = service.timerEntity.getTimeCount();
        Thread.sleep(1500);
        assertEquals(time, service.timerEntity.getTimeCount());

        // a run resumed after its record was made but before its first point: the screen turning on redraws nothing
        PreferenceHelper.saveRecordId(app, "lost-9");
        screen = Robolectric.buildActivity(SportingMainActivity.class, new Intent(app, SportingMainActivity.class)).setup().get();
        running = bindableService(app);
        feedFix(30.25, 120.15, t + 60_000L);
        running.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // The screen-on broadcast triggers the redraw; the assertion checks that the screen still
        // holds lost-9 after it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals("lost-9", field(screen, "recordId"));
        running.destroy();
    }

    @Test
    public void aRunAbroadGoesOnTheGoogleMapAndKeepsItsRegion() throws Exception {
        // signIn sets region CN, yet the run happens in Lisbon, so the map used here follows the
        // location rather than the stored region.
        SportTestSupport.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        long t = System.currentTimeMillis();
        // The fix comes before the screen is built, so the first known location is already abroad
        // when the screen picks its map.
        feedFix(38.7110, -9.1390, t); // Lisbon, before the run screen opens
        SportingMainActivity screen = Robolectric.buildActivity(SportingMainActivity.class,
                new Intent(app, SportingMainActivity.class).putExtra("location", "")).setup().get();
        ServiceController<SportService> running = bindableService(app);
        SportService service = running.get();
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        idle(); // the Google map is ready and starts the service
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // 15 fixes eastwards along the river, about 107 m and 20 s apart
        for (int i = 1; i <= 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            // 0.00123° of longitude at latitude 38.7° is about 0.00123 × 111.3 km × cos 38.7° ≈
            // 0.107 km.
            feedFix(38.7110, -9.1390 + 0.00123 * i, t + 20_000L * i);
        }
        // The GoogleMap is reached through two private fields, googleMapFragment on the screen and
        // map inside it, so renaming either one breaks this test.
        GoogleMap map = (GoogleMap) field(field(screen, "googleMapFragment"), "map");
        // As on the Baidu map, the track is one polyline with a start marker and an end marker.
        assertEquals(1, map.getPolylines().size());
        assertEquals(2, map.getMarkers().size());

        // pause, then continue on the Google map
        screen.findViewById(R.id.btnPause).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(service.isPaused());
        screen.findViewById(R.id.btnCancleOrContinue).performClick();
        idle();
        assertFalse(service.isPaused());

        // finish: the result screen shows the run on Google and uploads it without China's code
        screen.findViewById(R.id.btnBeginOrFinish).performClick();
        screen.confirmDialog.getPositiveButton().performClick();
        running.destroy();
        // The result screen is built from the intent the finish started, so it opens the same
        // record.
        SportResultActivity result = Robolectric.buildActivity(SportResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.googleMapLayout).getVisibility());
        result.findViewById(R.id.saveAndUpload).performClick();
        waitFor(result::isFinishing);
        // The uploaded record carries an empty country code.
        assertEquals("", StubServer.record(result.recordId).get("countryCode").getAsString());
    }
}
