/*
 * Robolectric tests for the friend screen's TabChange: they build FriendActivity, click tab views
 * and use the shown helper to read which fragment class occupies R.id.content_panel. Every click
 * is followed by idling the main looper, so any posted fragment transaction runs before the
 * assertion. The second test makes one click after the activity has been paused, stopped and has
 * had its state saved.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.melbetix.weima.R;
import com.melbetix.weima.view.TabChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    /** Each of the four tabs shows its own list; the chosen tab's text turns white. */
    @Test
    public void theFourTabsSwitch() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        TabChange tabs = (TabChange) activity.findViewById(R.id.friend_tab_change);
        // Idling before the count lets work posted during setup finish; HuFenFreagment is the list
        // expected before any click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, tabs.getTabCount());
        assertEquals(HuFenFreagment.class, shown(activity));

        Class<?>[] expected = {FansFragment.class, OrgnaizeFragment.class, FocusFragment.class, HuFenFreagment.class};
        // The clicks go to tabs 1, 2, 3 and then back to 0, so each step leaves a different tab
        // and the last one re-selects the starting tab; expected[i] pairs with order[i], not with
        // i.
        int[] order = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            tabs.getTabView(order[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(order[i], tabs.getCurrentTab());
            assertEquals(expected[i], shown(activity));
            // The colour is read from the clicked tab's own R.id.tb_item view, not from the
            // TabChange itself.
            assertEquals(Color.WHITE, ((TextView) tabs.getTabView(order[i]).findViewById(R.id.tb_item)).getCurrentTextColor());
        }
    }

    /** A tab chosen after the screen's state was saved still shows its list. */
    @Test
    public void switchesAfterTheStateIsSaved() {
        ActivityController<FriendActivity> screen = Robolectric.buildActivity(FriendActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The support FragmentManager throws on a plain commit made after state is saved, so this
        // click exercises a switch at that point.
        screen.pause().stop().saveInstanceState(new Bundle());
        ((TabChange) screen.get().findViewById(R.id.friend_tab_change)).getTabView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FansFragment.class, shown(screen.get()));
    }

    /**
     * A null fragment in R.id.content_panel ends the test with a NullPointerException rather than
     * an assertion message.
     */
    private static Class<?> shown(FriendActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_panel).getClass();
    }
}
