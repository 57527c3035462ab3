/*
 * Exercises the team tab of NavigationActivity against the stub server, which TeamTests.start
 * launches once per class. The first test checks the empty layout and its placeholders, then seeds
 * teams, refreshes with a pull-down gesture and checks the sections and the toolbar search. The
 * second expires the session before opening the tab and checks that the loading dialog goes away
 * with the screen. rows reduces each bound row to one string so whole lists compare at once. row
 * binds a fresh view holder per position, whatever is laid out on screen.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.view.TabChange;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    /**
     * The team tab of the main screen: without teams it shows the placeholder rows (to search and
     * to create); after a pull-down it lists my teams, then the nearby ones; its search icon opens
     * the search screen.
     */
    @Test
    public void listsMyTeamsAndNearbyTeamsWithPlaceholdersAndRefresh() {
        // Clears what earlier tests left on the shared server, since the placeholder layout needs
        // there to be no teams at all.
        StubServer.reset();
        int leader = TeamTests.user("队长");
        int me = TeamTests.user("我");
        TeamTests.signIn(me);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ((TabChange) activity.findViewById(R.id.nav_tabs)).getTabView(1).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ryv_team);

        // Four rows: two headings, each followed by its placeholder because neither section has
        // any team.
        TeamTests.waitFor(() -> rows(list).size() == 4);
        assertEquals("[我的队伍, 没有队伍，请查询并加入, 附近队伍, 没有队伍，您可以创建一个]", rows(list).toString());
        // The first placeholder leads to the search screen, the second to the create screen.
        row(list, 1).findViewById(R.id.tv_no_team).performClick();
        assertEquals(TeamSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(list, 3).findViewById(R.id.tv_no_team).performClick();
        assertEquals(TeamCreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Teams created after the first load show up only after the refresh below.
        int mine = TeamTests.team(leader, "晨跑团", "chat-list-1");
        TeamTests.team(leader, "夜跑团", "chat-list-2");
        TeamTests.join(me, mine);
        String myName = StubServer.team(mine, me).get("name").getAsString();
        // A down at y 10 and an up at y 900 make the pull-down gesture that reloads the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
        // Six rows: my heading and my team, the nearby heading, then three team rows.
        TeamTests.waitFor(() -> rows(list).size() == 6);
        List<String> rows = rows(list);
        assertEquals("我的队伍", rows.get(0));
        // The name of my team is read back from the server rather than assumed.
        assertEquals(myName, rows.get(1));
        assertEquals("附近队伍", rows.get(2));
        // The order of the two nearby teams is not fixed, so only how many of rows 3 and 4 are
        // these teams is checked.
        assertEquals(2, rows.subList(3, 5).stream().filter(r -> r.startsWith("晨跑团") || r.startsWith("夜跑团")).count());
        // the "about" section leaves out the team I am in
        assertEquals(true, rows.get(5).startsWith("夜跑团"));
        assertEquals("成员2人", ((TextView) row(list, 1).findViewById(R.id.tv_team_menbers)).getText().toString());
        // Every ImageButton child of the toolbar in the list's parent layout is clicked, which
        // reaches the search icon without relying on its id.
        Toolbar toolbar = (Toolbar) ((View) list.getParent()).findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(TeamSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A session found expired while the team list loads closes the main screen, and its loading dialog with it. */
    @Test
    public void anExpiredSessionClosesTheLoadingWithTheScreen() {
        int me = TeamTests.user("我");
        TeamTests.signIn(me);
        ActivityController<NavigationActivity> main = Robolectric.buildActivity(NavigationActivity.class).setup();
        // Expiring the token after setup makes the team list load, started by the tab click, the
        // first request to fail.
        StubServer.expireToken(me);
        ((TabChange) main.get().findViewById(R.id.nav_tabs)).getTabView(1).performClick();
        TeamTests.waitFor(() -> main.get().isFinishing());
        // The loading dialog opened for that request is the latest dialog and is still showing
        // while the screen finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Only once the activity is destroyed is the dialog expected to be gone.
        main.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    private static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates the holder for this position's own view type, so heading, placeholder and team
        // rows each get their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Each row's text: the heading, the placeholder text or the team's name. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = row(list, i);
            TextView head = (TextView) row.findViewById(R.id.rcv_head);
            TextView none = (TextView) row.findViewById(R.id.tv_no_team);
            TextView name = (TextView) row.findViewById(R.id.tv_team_name);
            // A row with rcv_head is a heading; otherwise a visible tv_no_team gives the
            // placeholder text, else the team name. Every non-heading row must therefore contain a
            // tv_no_team view.
            out.add(head != null ? head.getText().toString()
                    : none.getVisibility() == android.view.View.VISIBLE ? none.getText().toString() : name.getText().toString());
        }
        return out;
    }
}
