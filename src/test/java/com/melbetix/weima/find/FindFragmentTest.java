/*
 * Hosts FindFragment in an activity through UserTests.host and checks its first two rows: clicking
 * row 0 starts RunPointActivity, and clicking row 1 shows a toast. Rows are built with
 * getView(position, null, list), so each click goes to a new row view that must carry its own
 * click handler.
 */
package com.melbetix.weima.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.melbetix.weima.R;
import com.melbetix.weima.user.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** "全国跑点" opens the run points; "跑步知识" is not open yet. */
    @Test
    public void runPointsRowOpensRunPoints() {
        AppCompatActivity host = UserTests.host(new FindFragment());
        ListView list = (ListView) host.findViewById(R.id.lv_find);

        assertEquals("全国跑点", UserTests.text(list.getAdapter().getView(0, null, list), R.id.tv_item_name));
        // performClick on the row view itself, not performItemClick on the list, so the handler
        // must be set on the row.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(RunPointActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        list.getAdapter().getView(1, null, list).performClick();
        // ShadowToast keeps the text of the last toast shown.
        assertEquals("敬请期待.....", ShadowToast.getTextOfLatestToast());
    }
}
