package com.melbetix.weima.map;

import static com.melbetix.weima.map.SportTestSupport.json;
import static com.melbetix.weima.map.SportTestSupport.record;
import static com.melbetix.weima.map.SportTestSupport.signIn;
import static com.melbetix.weima.map.SportTestSupport.tracks;
import static com.melbetix.weima.map.SportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.melbetix.db.SportDbManager;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.api.WeimaApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // on the server only: a run saved from another phone
        record("other-" + uid, now, 2000, 0, 0);
        String other = json(db.findRecordById("other-" + uid));
        db.deleteRecordById("other-" + uid);
        // uploaded earlier, since deleted on the server
        record("gone-" + uid, now, 3000, 30, 3);
        final AtomicInteger answers = new AtomicInteger();
        WeimaApi.saveRecordDetail(app, other, other, r -> answers.incrementAndGet());
        WeimaApi.likeRecord(app, "gone-" + uid, uid, r -> answers.incrementAndGet());
        waitFor(() -> answers.get() == 2);
        // run on this phone, not uploaded yet
        record("mine-" + uid, now, 1100, 0, 0);
        tracks("mine-" + uid, now, 12);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportsFragment fragment = new SportsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onRefresh();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SportDataService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SportDataService.class, sync).create().get().onHandleIntent(sync);

        waitFor(() -> db.findRecordById("mine-" + uid).getIsUploaded() == 3
                && db.findRecordById("other-" + uid).getRecordId() != null
                && db.findRecordById("gone-" + uid).getRecordId() == null);
        assertEquals(11, (int) db.findRecordById("mine-" + uid).getPoint());
        assertNotNull(StubServer.record("mine-" + uid));
        assertNotNull(StubServer.track("mine-" + uid));
        assertEquals(2000, db.findRecordById("other-" + uid).getMileage(), 0.001);
        assertNull(StubServer.record("gone-" + uid));
    }
}
