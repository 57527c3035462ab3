/*
 * Checks that the team blacklist screen loads the blacklisted members from StubServer, lets the
 * leader tick each one, and with the delete menu action takes them off the blacklist, both in the
 * list and in StubServer's team record. Accounts, the team and the blacklisting are all set up
 * over HTTP through TeamTests before the leader is signed in and the activity is built.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamMemberBlackListActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    @Test
    public void takesCheckedMembersOffTheBlacklist() {
        int leader = TeamTests.user("队长");
        int a = TeamTests.user("甲");
        int b = TeamTests.user("乙");
        int team = TeamTests.team(leader, "黑名单团", "chat-black");
        TeamTests.join(a, team);
        TeamTests.join(b, team);
        // The changeMembersStatus call with status=3 sets up the two members the screen must list;
        // the wait below expects exactly these two rows.
        TeamTests.post(leader, "teams/changeMembersStatus",
                "teamId=" + team + "&userIds=[" + a + "," + b + "]&status=3&currentUserId=" + leader);
        TeamTests.signIn(leader);
        TeamMemberBlackListActivity activity = Robolectric.buildActivity(TeamMemberBlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamMemberBlackListActivity.class).putExtra("teamID", team + ""))
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The list fills from a server reply, so the test pumps the UI until both rows arrive
        // instead of asserting right after setup.
        TeamTests.waitFor(() -> list.getAdapter().getItemCount() == 2);

        for (int i = 0; i < 2; i++) {
            // Rows are created and bound through the adapter itself, so btnChoose can be clicked
            // for position i without depending on the RecyclerView's own layout.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            row.itemView.findViewById(R.id.btnChoose).performClick();
        }
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        TeamTests.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        // Reading blackIds from StubServer shows the change reached the server and not only the
        // adapter.
        assertEquals("[]", StubServer.team(team, leader).get("blackIds").toString());
    }
}
