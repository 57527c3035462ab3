/*
 * Exercises the screen shown after a run, which is opened by RECORD_ID. Both tests seed a local
 * record of 1100 m with 12 track points. One reads the figures and the Baidu map overlays, saves
 * to StubServer and checks the upload state. The other drives the toolbar's trash button through
 * its dialogs, either leaving with the run kept or deleting it with its tracks. start returns the
 * controller for tests that must later drive the lifecycle; open returns the activity alone.
 */
package com.melbetix.weima.map;

import static com.melbetix.weima.map.SportTestSupport.record;
import static com.melbetix.weima.map.SportTestSupport.signIn;
import static com.melbetix.weima.map.SportTestSupport.tracks;
import static com.melbetix.weima.map.SportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SportResultActivityTest {

    static SportResultActivity open(String recordId) {
        return start(recordId).get();
    }

    static ActivityController<SportResultActivity> start(String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportResultActivity.class).putExtra("RECORD_ID", recordId);
        return Robolectric.buildActivity(SportResultActivity.class, intent).setup();
    }

    @Test
    public void showsTheRunAndSavesItToTheServer() throws Exception {
        int userId = signIn();
        String id = "res-" + userId;
        Date start = new Date();
        record(id, start, 1100, 0, 0);
        tracks(id, start, 12);
        ActivityController<SportResultActivity> controller = start(id);
        final SportResultActivity screen = controller.get();

        // The figures come from record(): 1100 m shows as 1.10, the time cost of 1100 × 0.3 = 330
        // s shows as 05:30, and the stored pace of 5.0 shows as 5:00.
        assertEquals("1.10", ((TextView) screen.findViewById(R.id.textDistance)).getText().toString());
        assertEquals("05:30", ((TextView) screen.findViewById(R.id.textTime)).getText().toString());
        assertEquals("5:00", ((TextView) screen.findViewById(R.id.textPace)).getText().toString());
        // a run in China is drawn on the Baidu map: the track and its start and end markers
        assertEquals(View.VISIBLE, screen.findViewById(R.id.baiduMapLayout).getVisibility());
        int lines = 0, markers = 0;
        for (Overlay o : ((MapView) screen.findViewById(R.id.bmapView)).getMap().getOverlays()) {
            if (o instanceof Polyline) lines++;
            if (o instanceof Marker) markers++;
        }
        // Twelve points give a single polyline and exactly two markers, one at each end, not one
        // marker per point.
        assertEquals(1, lines);
        assertEquals(2, markers);

        // save: the record, then the zipped track, go to the server; the screen closes
        screen.findViewById(R.id.saveAndUpload).performClick();
        // The upload answers on the main looper, so the test idles until the screen finishes
        // instead of asserting right after the click.
        waitFor(screen::isFinishing);
        // record() wrote 0 points; after the save both the server copy and the local row hold 11,
        // and the local upload state becomes 3.
        assertEquals("11", StubServer.record(id).get("point").getAsString());
        assertNotNull(StubServer.track(id));
        RecordEntity saved = SportDbManager.getInstance(screen).findRecordById(id);
        assertEquals(3, (int) saved.getIsUploaded());
        assertEquals(11, (int) saved.getPoint());
        // closed, the screen turns the map's my-location layer off
        controller.pause().stop().destroy();
        assertFalse(((MapView) screen.findViewById(R.id.bmapView)).getMap().isMyLocationEnabled());
    }

    @Test
    public void trashIconOffersToShareOrDiscardsTheRun() throws Exception {
        int userId = signIn();
        String id = "bin-" + userId;
        Date start = new Date();
        record(id, start, 1100, 0, 0);
        tracks(id, start, 12);
        SportDbManager db = SportDbManager.getInstance(RuntimeEnvironment.getApplication());
        // 取消 asks whether to share instead: 分享 or 取消, which leaves with the run kept
        SportResultActivity screen = trash(open(id));
        // The first negative click replaces the dialog, so the label assertions read the second
        // dialog's buttons through the same field.
        screen.dialog.getNegativeButton().performClick();
        assertEquals("分享", screen.dialog.getPositiveButton().getText().toString());
        assertEquals("取消", screen.dialog.getNegativeButton().getText().toString());
        screen.dialog.getNegativeButton().performClick();
        assertTrue(screen.isFinishing());
        assertEquals(12, db.listTracksByRecordId(id).size());

        screen = trash(open(id));
        // The first dialog's positive button discards the run: the record reads back without an id
        // and its track list is empty.
        screen.dialog.getPositiveButton().performClick();
        assertTrue(screen.isFinishing());
        assertEquals(null, db.findRecordById(id).getRecordId());
        assertTrue(db.listTracksByRecordId(id).isEmpty());
    }

    /**
     * Clicks every ImageButton among the toolbar's direct children and treats that as pressing the
     * trash icon, so any other image button placed there would be clicked as well.
     */
    static SportResultActivity trash(SportResultActivity screen) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        return screen;
    }
}
