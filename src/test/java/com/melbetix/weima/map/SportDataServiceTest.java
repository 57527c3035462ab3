/*
 * Checks the two-way sync that pull-to-refresh starts. It builds three cases: a record that exists
 * only on the server is brought down, a record deleted on the server is dropped locally, and an
 * unuploaded local run is pushed up with its track. The server state is prepared through
 * SportRecordUtils and WeimaApi calls whose callbacks all bump one counter. The refresh's service
 * intent is then captured and run straight through SportDataService.onHandleIntent. Last, the
 * pulled record's track file is fetched by hand and the download-complete broadcast is sent so the
 * app imports its points.
 */
package com.melbetix.weima.map;

import static com.melbetix.weima.map.SportTestSupport.idle;
import static com.melbetix.weima.map.SportTestSupport.json;
import static com.melbetix.weima.map.SportTestSupport.record;
import static com.melbetix.weima.map.SportTestSupport.signIn;
import static com.melbetix.weima.map.SportTestSupport.tracks;
import static com.melbetix.weima.map.SportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.melbetix.db.SportDbManager;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.utils.SportRecordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SportDataServiceTest {

    @Test
    public void pullToRefreshSyncsRecordsBothWays() throws Exception {
        int userId = signIn();
        Application app = RuntimeEnvironment.getApplication();
        SportDbManager db = SportDbManager.getInstance(app);
        String uid = String.valueOf(userId);
        Date now = new Date();
        // on the server only: a run saved from another phone, with a track of 5 points
        record("other-" + uid, now, 2000, 0, 0);
        tracks("other-" + uid, now, 5);
        // The JSON is taken while the row still exists locally, because the row is removed a few
        // steps later and only the server copy remains for the sync to bring back.
        String other = json(db.findRecordById("other-" + uid));
        final AtomicInteger answers = new AtomicInteger();
        // The counter reaches 3 only when the track upload, the save of "other" and the server
        // delete of "gone" have all answered. onError does nothing, so a failed call shows up as
        // waitFor timing out after 10 s.
        SportRecordUtils.getInstance(app).uploadTrackList("other-" + uid, new SportRecordUtils.ResultCallback() {
            public void onSuccess(String result) { answers.incrementAndGet(); }
            public void onError(int code, String msg) { }
        });
        // Removing the row and its tracks leaves "other" on the server only. Its mileage of 2000
        // lets the later assertion tell a pulled record apart.
        db.deleteRecordAndTracks("other-" + uid);
        // uploaded earlier, since deleted on the server
        record("gone-" + uid, now, 3000, 30, 3);
        WeimaApi.saveRecord(app, other, other, r -> answers.incrementAndGet());
        WeimaApi.deleteRecord(app, "gone-" + uid, uid, r -> answers.incrementAndGet());
        waitFor(() -> answers.get() == 3);
        // run on this phone, not uploaded yet; its points take the row ids the other phone's had
        record("mine-" + uid, now, 1100, 0, 0);
        tracks("mine-" + uid, now, 12);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportsFragment fragment = new SportsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onRefresh();
        // Robolectric records started services instead of running them, so the intent is taken
        // from the shadow and the service's work runs synchronously on this thread.
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SportDataService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SportDataService.class, sync).create().get().onHandleIntent(sync);

        // One condition for each direction of the sync. findRecordById is read for absent rows
        // too, and a null record id is what marks a row as gone.
        waitFor(() -> db.findRecordById("mine-" + uid).getIsUploaded() == 3
                && db.findRecordById("other-" + uid).getRecordId() != null
                && db.findRecordById("gone-" + uid).getRecordId() == null);
        // record() stored 0 points for "mine"; after the upload the row holds 11.
        assertEquals(11, (int) db.findRecordById("mine-" + uid).getPoint());
        assertNotNull(StubServer.record("mine-" + uid));
        assertNotNull(StubServer.track("mine-" + uid));
        assertEquals(2000, db.findRecordById("other-" + uid).getMileage(), 0.001);
        assertNull(StubServer.record("gone-" + uid));

        // the other phone's track: the download manager fetches trackUrl and reports completion
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The last enqueued request carries the track of "other"; with a request count of 1 its id
        // is 0.
        long download = shadowOf(dm).getRequestCount() - 1; // ids count from 0
        Cursor row = dm.query(new DownloadManager.Query().setFilterById(download));
        assertTrue(row.moveToNext());
        // The shadowed download manager fetches nothing, so the file at COLUMN_LOCAL_URI is
        // written from COLUMN_URI here, before completion is broadcast.
        File zip = new File(Uri.parse(row.getString(row.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(row.getString(row.getColumnIndex(DownloadManager.COLUMN_URI))).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        idle();
        // "other" gets back the 5 points it was given before its local copy was removed, "mine"
        // keeps its 12, and the download flag turns to 1.
        assertEquals(5, db.listTracksByRecordId("other-" + uid).size());
        assertEquals(12, db.listTracksByRecordId("mine-" + uid).size());
        assertEquals(1, (int) db.findRecordById("other-" + uid).getIsDownloadTrackFile());
    }
}
