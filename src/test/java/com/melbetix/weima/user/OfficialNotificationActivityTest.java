/*
 * Robolectric tests for the notice list. Messages are written as a JSON array into the
 * PUSH_MESSAGES preference before OfficialNotificationActivity is built, and RecyclerView rows are
 * read and clicked through UserTests.row. The first test checks the ordering and what each
 * tranType opens. The second hosts UserFragment alongside the list and checks that its unread dot
 * follows the read flags written back to the same preference.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.web.WebActivity;
import com.melbetix.weima.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfficialNotificationActivityTest {

    /** Stored push messages, newest first; a tap marks one read and opens what its type says. */
    @Test
    public void tapsMarkReadAndOpenThePageMedalsOrMarket() {
        // The times are a second apart before now, so id 3 is the newest and must be shown first
        // even though it is stored last.
        long now = System.currentTimeMillis();
        String page = ApiEndpoints.getBaseUrl() + "pages/intro.html";
        PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), "PUSH_MESSAGES", "["
                + "{\"id\":1,\"time\":" + (now - 3000) + ",\"tranType\":6,\"title\":\"新版本\",\"content\":\"去更新\"},"
                + "{\"id\":2,\"time\":" + (now - 2000) + ",\"tranType\":5,\"title\":\"新勋章\",\"content\":\"单次5公里\"},"
                + "{\"id\":3,\"time\":" + (now - 1000) + ",\"tranType\":1,\"title\":\"活动\",\"content\":\"周末约跑\",\"url\":\"" + page + "\"}]");
        OfficialNotificationActivity activity = Robolectric.buildActivity(OfficialNotificationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("活动", UserTests.text(UserTests.row(list, 0), R.id.tvTitle));
        // The point is visible before the tap, marking the row as unread.
        assertEquals(View.VISIBLE, UserTests.row(list, 0).findViewById(R.id.ivMessagePoint).getVisibility());
        UserTests.row(list, 0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("URL"));
        assertEquals(View.GONE, UserTests.row(list, 0).findViewById(R.id.ivMessagePoint).getVisibility());
        // The read flag is written back into the stored JSON, not only set on the row's view.
        assertTrue(PreferenceHelper.getStringPref(activity, "PUSH_MESSAGES", "").contains("\"isRead\":true"));

        // Row 1 holds id 2 of type 5, and row 2 holds id 1 of type 6.
        UserTests.row(list, 1).performClick();
        assertEquals(MedalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserTests.row(list, 2).performClick();
        // Nothing in the test environment answers the market intent, so this toast is the outcome
        // being checked.
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    /** The Me tab's unread dot stays on while a stored message is unread and goes off once all are read. */
    @Test
    public void readingEveryMessageClearsTheUnreadDot() {
        UserTests.signIn(UserTests.user("跑者"));
        PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), "PUSH_MESSAGES", "["
                + "{\"id\":1,\"time\":1000,\"title\":\"周报\"},{\"id\":2,\"time\":2000,\"title\":\"活动\"}]");
        // Two unread messages, with PUSH_POINT set so the dot starts out visible.
        PreferenceHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "PUSH_POINT", true);
        UserFragment me = new UserFragment();
        // The fragment is attached by UserTests.host, so getView returns its layout.
        UserTests.host(me);
        View dot = me.getView().findViewById(R.id.ivMessagePoint);
        OfficialNotificationActivity activity = Robolectric.buildActivity(OfficialNotificationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);

        UserTests.row(list, 0).performClick();
        // With one of two messages still unread the dot stays on; the second tap reads the last
        // one and turns it off.
        assertEquals(View.VISIBLE, dot.getVisibility());
        UserTests.row(list, 1).performClick();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
