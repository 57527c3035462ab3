/*
 * End-to-end Robolectric tests of SportSummaryActivity. The static helpers store a run and its
 * track points in the local database, open the screen by record id, switch its indicator tabs, and
 * read texts and per-km split rows. SummaryRulesTest and WaterPictrueShareActivityTest reuse these
 * helpers. The tests cover a stored run drawn on Baidu, a run whose points come from a server zip
 * drawn on Google, the missing-id error and the share menu. Each record id carries a nanoTime
 * suffix so runs from different tests never collide in the shared database and stub server.
 */
package com.melbetix.weima.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.baidu.mapapi.map.MapView;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.db.TrackEntity;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.utils.DensityUtil;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.view.AltitudeBarChar;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.json.JSONObject;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SportSummaryActivityTest {
    /**
     * A fixed base time, so each point's timestamp is T0 plus its seconds and all elapsed times
     * are exact.
     */
    private static final long T0 = 1_700_000_000_000L;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** A signed-in user (the summary's loaders read it) and a stored run. */
    static RecordEntity storeRun(String recordId, double mileage, long timeCost, List<TrackEntity> tracks) {
        Context context = RuntimeEnvironment.getApplication();
        // The nanoTime suffix keeps the login name unique across tests that share the stub server.
        int userId = StubServer.addUser("sum" + System.nanoTime(), "pw", "跑者");
        MelbeTixApplication.getInstance().setUserInfo(new Gson().fromJson(StubServer.getUser(userId), UserInfo.class));
        RecordEntity record = new RecordEntity();
        record.setRecordId(recordId);
        record.setUserId(String.valueOf(userId));
        record.setStartTime(new Date(T0));
        record.setMileage(mileage);
        record.setTimeCost(timeCost);
        // Pace in minutes per km: 810 s over 2500 m is 13.5 / 2.5 = 5.4, which is shown as 5:24.
        record.setPace(timeCost / 60.0 / (mileage / 1000));
        record.setKilocalorie(180.0);
        record.setPoint(2);
        // The 100 m of non-running mileage shows as 0.10, and 2500 − 100 gives the 2.40 total in
        // the first test.
        record.setNonSportMileage(100.0);
        List<RecordEntity> records = new ArrayList<>();
        records.add(record);
        SportDbManager.getInstance(context).saveRecords(records);
        // Records and tracks are saved before the screen opens; passing an empty list leaves the
        // run with no local points.
        SportDbManager.getInstance(context).saveTracks(tracks);
        return record;
    }

    static TrackEntity point(String recordId, long seconds, double lat, double lng, double altitude, boolean wholeKm) {
        TrackEntity t = new TrackEntity();
        t.setRecordId(recordId);
        t.setTimeStamp(new Date(T0 + seconds * 1000));
        t.setLatitude(lat);
        t.setLongitude(lng);
        t.setAltitude(altitude);
        // Speed varies between 3.0 and 3.6 with seconds % 7; for example, 150 s gives 3 / 10 + 3.0
        // = 3.3.
        t.setSpeed(3.0 + seconds % 7 / 10.0);
        t.setIsIntegerKM(wholeKm ? 1 : 0);
        return t;
    }

    static SportSummaryActivity open(String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSummaryActivity.class).putExtra("RECORD_ID", recordId);
        SportSummaryActivity activity = Robolectric.buildActivity(SportSummaryActivity.class, intent).setup().get();
        // Idling the main looper runs posted work, so the screen's loads finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View tab(SportSummaryActivity activity, int index) {
        ((FixedIndicatorView) activity.findViewById(R.id.indicator)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the fragment list is in the same order as the indicator tabs.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> splits(View subsection, int buttonId) {
        LinearLayout chart = (LinearLayout) subsection.findViewById(R.id.chartLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chart.getChildCount(); i++) {
            // Reads the given button in every row of the chart; each row must contain that id.
            out.add(((Button) chart.getChildAt(i).findViewById(buttonId)).getText().toString());
        }
        return out;
    }

    /** A run in Beijing stored with its points: figures, the track on Baidu, splits per km, chart bars. */
    @Test
    public void storedRunInChinaShowsFiguresTrackSplitsAndChart() {
        String id = "sum-cn-" + System.nanoTime();
        List<TrackEntity> tracks = new ArrayList<>();
        // Six points, of which the ones at 300 s and 630 s are flagged as whole kilometres.
        tracks.add(point(id, 0, 39.9000, 116.4000, 50, false));
        tracks.add(point(id, 150, 39.9030, 116.4020, 52, false));
        tracks.add(point(id, 300, 39.9060, 116.4050, 55, true));
        tracks.add(point(id, 450, 39.9090, 116.4080, 61, false));
        tracks.add(point(id, 630, 39.9120, 116.4110, 58, true));
        tracks.add(point(id, 810, 39.9140, 116.4130, 54, false));
        storeRun(id, 2500, 810, tracks);

        SportSummaryActivity activity = open(id);

        View details = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("2.40", text(details, R.id.textAllMileage));
        assertEquals("0.10", text(details, R.id.textNotRunMileage));
        // 810 s is shown as 00:13:30.
        assertEquals("00:13:30", text(details, R.id.textTimeCost));
        assertEquals("5:24", text(details, R.id.textAveragePace));
        assertEquals("180.00", text(details, R.id.textCalorie));
        // The record text shows the point value 2 set in storeRun.
        assertEquals("2", text(details, R.id.textRecord));

        View map = tab(activity, 1);
        assertEquals("跑步" + activity.getString(R.string.sport_summary_tab_2), activity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.baidu_layout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.google_layout).getVisibility());
        // the line, start and end markers, and one pace label per whole km
        assertEquals(5, ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().size());

        View subsection = tab(activity, 2);
        // The last label is the full run mileage 2.50, not the 2.40 total. The first km takes 300
        // s (5:00), the second 330 s (5:30), and the last 0.5 km takes 180 s, which is 360 s per
        // km (6:00).
        assertEquals(java.util.Arrays.asList("1", "2", "2.50"), splits(subsection, R.id.btnMileage));
        assertEquals(java.util.Arrays.asList("5:00", "5:30", "6:00"), splits(subsection, R.id.btnPace));
        assertEquals("5:00", text(subsection, R.id.textFastestPace));
        assertEquals("5:24", text(subsection, R.id.textAveragePace));
        // bars scale over the pace range: the fastest km gets the minimum width, the slowest the whole chart width more
        int chartWidth = DeviceUtils.getScreenWidth(activity) - DensityUtil.dip2px(activity, 220);
        int minBar = DensityUtil.dip2px(activity, 100);
        LinearLayout rows = (LinearLayout) subsection.findViewById(R.id.chartLayout);
        // 5:30 lies halfway between 5:00 and 6:00, so its bar is half the chart width plus the
        // minimum; the asserts allow 1 px for rounding.
        int[] expected = {minBar, chartWidth / 2 + minBar, chartWidth + minBar};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], rows.getChildAt(i).findViewById(R.id.btnPace).getLayoutParams().width, 1);
        }

        View chart = tab(activity, 3);
        List<Double> bars = ((AltitudeBarChar) chart.findViewById(R.id.sport_summary_altitude_speed_BarChar)).getBarValues();
        // The whole-km points carry -100000 in place of their altitudes 55 and 58.
        assertEquals(java.util.Arrays.asList(50d, 52d, -100000d, 61d, -100000d, 54d), bars);
        // The line data has one entry per track point, six in all.
        assertEquals(6, ((AltitudeBarChar) chart.findViewById(R.id.sport_summary_altitude_speed_BarChar)).getLineData().size());
    }

    /** A run abroad with no points on the phone: the track comes from the server's zip, drawn on Google. */
    @Test
    public void runWithoutLocalPointsIsReadFromTheServersZipAndDrawnOnGoogle() throws Exception {
        String id = "sum-uk-" + System.nanoTime();
        List<TrackEntity> remote = new ArrayList<>();
        // London coordinates, outside China, for which the Google layout is expected.
        remote.add(point(id, 0, 51.5000, -0.1200, 20, false));
        remote.add(point(id, 200, 51.5050, -0.1250, 22, false));
        remote.add(point(id, 400, 51.5100, -0.1300, 25, false));
        JSONObject content = new JSONObject();
        content.put("recordId", id);
        // The data field is the track list as a JSON string, with its dates in this pattern,
        // nested inside the JSON object.
        content.put("data", new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(remote));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A single entry named after the record id holds the content.
            out.putNextEntry(new ZipEntry(id + ".txt"));
            out.write(content.toString().getBytes("UTF-8"));
        }
        StubServer.addTrack(id, zip.toByteArray());
        // With no local points, the track can only come from the server.
        RecordEntity record = storeRun(id, 900, 400, new ArrayList<TrackEntity>());
        record.setTrackUrl(StubServer.baseUrl() + "tracks/" + id + ".zip");
        // The trackUrl is stored in the database before opening, so the screen finds it when it
        // loads the record.
        SportDbManager.getInstance(RuntimeEnvironment.getApplication()).updateRecord(record);

        SportSummaryActivity activity = open(id);

        // the download manager fetches trackUrl into its destination and reports completion
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager's row for this id gives both the requested URI and the local
        // destination.
        long downloadId = shadowOf(dm).getRequestCount() - 1; // ids count from 0
        android.database.Cursor row = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        assertTrue(row.moveToNext());
        assertEquals(record.getTrackUrl(), row.getString(row.getColumnIndex(DownloadManager.COLUMN_URI)));
        File destination = new File(android.net.Uri.parse(row.getString(row.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        row.close();
        destination.getParentFile().mkdirs();
        // The test copies the zip from the stub server into the destination itself, before the
        // completion broadcast; broadcasting first would leave the screen no file to read.
        try (InputStream in = new URL(record.getTrackUrl()).openStream(); FileOutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        shadowOf(Looper.getMainLooper()).idle();

        // All three points from the zip are now stored locally under the record id.
        assertEquals(3, SportDbManager.getInstance(activity).listTracksByRecordId(id).size());
        View map = tab(activity, 1);
        assertEquals(View.VISIBLE, map.findViewById(R.id.google_layout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.baidu_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap googleMap = googleMapOf(mapFragment);
        assertEquals(1, googleMap.getPolylines().size());
        // Only the start and end markers appear, because no point is flagged as a whole kilometre.
        assertEquals(2, googleMap.getMarkers().size());
        assertEquals(3, googleMap.getPolylines().get(0).getPoints().size());
        // no whole km: one split for the whole 0.90 km
        View subsection = tab(activity, 2);
        // With no whole km there is one split, equal to the 900 m run mileage.
        assertEquals(java.util.Arrays.asList("0.90"), splits(subsection, R.id.btnMileage));
        assertTrue(activity.toolbar.getTitle().toString().startsWith("跑步"));
    }

    /** Opened with no record id: the data-error toast, and the screen closes. */
    @Test
    public void withoutRecordIdTheScreenClosesWithDataError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSummaryActivity.class);
        // Only create() is run; the screen is expected to be finishing right after it.
        SportSummaryActivity activity = Robolectric.buildActivity(SportSummaryActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
    }

    /** The share menu item captures the screen and shares the run link with its figures (ShareSDK's one-key share). */
    @Test
    public void shareMenuSharesTheRunLinkWithTheScreenshot() {
        String id = "sum-share-" + System.nanoTime();
        List<TrackEntity> tracks = new ArrayList<>();
        tracks.add(point(id, 0, 39.9000, 116.4000, 50, false));
        tracks.add(point(id, 600, 39.9100, 116.4100, 52, false));
        storeRun(id, 2000, 600, tracks);
        SportSummaryActivity activity = open(id);
        // Reset so that a share from an earlier test cannot satisfy the asserts below.
        Platform.lastShare = null;

        shadowOf(activity).clickMenuItem(R.id.action_share_trajectory);
        shadowOf(Looper.getMainLooper()).idle();

        HashMap<String, Object> shared = Platform.lastShare;
        assertEquals(Wechat.NAME, shared.get("platform"));
        // The title is the nickname that storeRun passes to addUser.
        assertEquals("跑者", shared.get("title"));
        // 2000 m gives 2.00KM, 600 s gives 10:00, 10 min over 2 km gives 5:00, and 180.0 kcal is
        // shown as 180.
        assertEquals("微马2.00KM,用时10:00,配速5:00,消耗180大卡", shared.get("text"));
        String url = "http://share.example/SharePage/shareMySport.html?showModel=0&showBtn=1&recordId=" + id;
        assertEquals(url, shared.get("url"));
        assertEquals(url, shared.get("titleUrl"));
        // A non-empty file at imagePath is the captured screen; no image URL is used.
        assertTrue(new File((String) shared.get("imagePath")).length() > 0);
        assertEquals(null, shared.get("imageUrl"));
    }

    static GoogleMap googleMapOf(SupportMapFragment fragment) {
        // A one-element array lets the lambda store the map. The result is null if the callback
        // did not run while the looper idled.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }
}
