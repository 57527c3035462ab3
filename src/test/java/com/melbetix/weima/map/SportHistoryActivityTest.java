/*
 * Checks the run history screen. Records are grouped under one sticky header per month that shows
 * the month's distance, and a tap opens the record's summary screen. A long press followed by the
 * delete dialog's positive button removes the record on the server and locally. Only the recent
 * record is saved to the server first, so the server delete has something to remove.
 */
package com.melbetix.weima.map;

import static com.melbetix.weima.map.SportTestSupport.json;
import static com.melbetix.weima.map.SportTestSupport.record;
import static com.melbetix.weima.map.SportTestSupport.signIn;
import static com.melbetix.weima.map.SportTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melbetix.db.SportDbManager;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.summary.SportSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SportHistoryActivityTest {

    @Test
    public void listsRunsByMonthOpensAndDeletes() throws Exception {
        int userId = signIn();
        // 40 days back always falls in an earlier calendar month than now, so the two records get
        // different headers.
        Date now = new Date(), earlier = new Date(now.getTime() - 40L * 24 * 3600 * 1000);
        record("h1-" + userId, now, 3000, 30, 3);
        String recent = json(SportDbManager.getInstance(RuntimeEnvironment.getApplication()).findRecordById("h1-" + userId));
        record("h2-" + userId, earlier, 5000, 50, 3);
        AtomicBoolean saved = new AtomicBoolean();
        WeimaApi.saveRecord(RuntimeEnvironment.getApplication(), recent, recent, r -> saved.set(true));
        waitFor(saved::get);

        SportHistoryActivity screen = Robolectric.buildActivity(SportHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Items run newest first: position 0 is h1, and the header at 0 carries the current month.
        assertEquals(2, list.getAdapter().getItemCount());
        // one sticky header a month, with that month's kilometres
        assertNotEquals(screen.adapter.getHeaderId(0), screen.adapter.getHeaderId(1));
        RecyclerView.ViewHolder header = screen.adapter.onCreateHeaderViewHolder(list);
        screen.adapter.onBindHeaderViewHolder(header, 0);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(now),
                ((TextView) header.itemView.findViewById(R.id.sport_history_title_time)).getText().toString());
        // h1 has 3000 m, so its month's header reads 3.00 followed by the kilometre unit.
        assertEquals("3.00公里", ((TextView) header.itemView.findViewById(R.id.sport_history_title_distance)).getText().toString());

        // a tap opens the run's summary
        list.getChildAt(0).performClick();
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("h1-" + userId, summary.getStringExtra("RECORD_ID"));

        // a long press deletes it on the server and here
        list.getChildAt(0).performLongClick();
        screen.deleteDialog.getPositiveButton().performClick();
        // The delete answers asynchronously, so the main looper is idled until the adapter drops
        // to the one remaining record.
        waitFor(() -> screen.adapter.getItemCount() == 1);
        // findRecordById still returns an entity here; its null record id marks the row as
        // deleted.
        assertNull(SportDbManager.getInstance(screen).findRecordById("h1-" + userId).getRecordId());
        assertNull(StubServer.record("h1-" + userId));
    }
}
