/*
 * Exercises the team member management screen, which takes the team id, chat group id and member
 * list from intent extras rather than loading them. One test blacklists two checked members and
 * verifies the result in three places: the adapter, StubServer's memberIds and blackIds, and
 * Easemob chat group membership. Another binds a recycled row for a member with no nickname or
 * logo and then searches the list. The last checks that a failed chat-group removal is reported as
 * a toast. Every test signs a user in first and drives rows by binding view holders through the
 * adapter.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TeamMemberManagerActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    /** The leader checks two members and blacklists both at once: off the team, the chat group and on the blacklist. */
    @Test
    public void blacklistsSeveralMembersAtOnce() {
        int leader = TeamTests.user("队长");
        int a = TeamTests.user("甲");
        int b = TeamTests.user("乙");
        // The chat group is created before the team so that its real id can be stored as the
        // team's chatId and checked later; chatGroup leaves the chat client logged in as the
        // leader.
        String chat = TeamTests.chatGroup(leader, a, b);
        int team = TeamTests.team(leader, "管理团", chat);
        TeamTests.join(a, team);
        TeamTests.join(b, team);
        TeamTests.signIn(leader);
        // The member list is fetched over HTTP and parsed with Gson into TeamMembers, the type the
        // activity reads from its teamMemberses extra; the adapter shows two rows for it.
        String reply = TeamTests.post(leader, "teams/getTeamMembers", "teamId=" + team + "&userId=" + leader);
        ArrayList<TeamMembers> members = new Gson().fromJson(JsonUtils.getDataArray(reply).toString(),
                new TypeToken<ArrayList<TeamMembers>>() { }.getType());
        TeamMemberManagerActivity activity = Robolectric.buildActivity(TeamMemberManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamMemberManagerActivity.class)
                        .putExtra("teamID", team + "").putExtra("chatID", chat).putExtra("teamMemberses", members))
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // No wait is needed because the rows come from the intent extra, not from a server call.
        assertEquals(2, list.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            row.itemView.findViewById(R.id.btnChoose).performClick();
        }
        // action_delete_forever is the action under test; the assertions below show that it both
        // removes the members and blacklists them.
        shadowOf(activity).clickMenuItem(R.id.action_delete_forever);
        TeamTests.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        // With leader 7, a 8 and b 9, the expected strings are [7] for memberIds and [8,9] for
        // blackIds.
        assertEquals("[" + leader + "]", StubServer.team(team, leader).get("memberIds").toString());
        assertEquals("[" + a + "," + b + "]", StubServer.team(team, leader).get("blackIds").toString());
        // Chat-group removal is polled rather than checked once; inChatGroup logs in as each
        // checked user and then back in as the leader, which is why the leader is passed as
        // currentId.
        TeamTests.waitFor(() -> !TeamTests.inChatGroup(a, chat, leader) && !TeamTests.inChatGroup(b, chat, leader));
        assertTrue(TeamTests.inChatGroup(leader, chat, leader));
        // Once the action has finished, the selection set must be empty.
        assertFalse(activity.selectedMembers.size() > 0);
    }

    /** A member without nickname or logo: a recycled row shows no earlier member's, and a search skips him. */
    @Test
    public void memberWithoutNicknameInRowsAndSearch() {
        // Member 2 has no nickName and no logo in the JSON, so Gson leaves those fields at their
        // default.
        ArrayList<TeamMembers> members = new Gson().fromJson("[{\"userId\":1,\"nickName\":\"甲\"},{\"userId\":2}]",
                new TypeToken<ArrayList<TeamMembers>>() { }.getType());
        // A user is signed in as in the other tests; the teamID and chatID values are never
        // asserted on here.
        TeamTests.signIn(TeamTests.user("队长"));
        TeamMemberManagerActivity activity = Robolectric.buildActivity(TeamMemberManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamMemberManagerActivity.class)
                        .putExtra("teamID", "1").putExtra("chatID", "chat-none").putExtra("teamMemberses", members))
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        ImageView head = (ImageView) row.itemView.findViewById(R.id.ivHead);
        // A bitmap is placed in the row before it is rebound for member 2. If binding skipped the
        // image when there is no logo, the old bitmap would remain and the default_male check
        // would fail.
        head.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        list.getAdapter().bindViewHolder(row, 1);
        // An empty name, rather than member 1's nickname, shows that the text is reset on rebind.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals(R.drawable.default_male, shadowOf(head.getDrawable()).getCreatedFromResId());
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("甲", false);
        // Searching member 1's nickname leaves one row: the member without a nickname does not
        // match and is filtered out without error.
        TeamTests.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** When the chat service fails to take a removed member out of the team's chat group, the leader is told. */
    @Test
    public void tellsWhenTheChatGroupRemovalFails() {
        int leader = TeamTests.user("队长");
        int a = TeamTests.user("甲");
        int team = TeamTests.team(leader, "失联团", "chat-gone");
        TeamTests.join(a, team);
        TeamTests.signIn(leader);
        ArrayList<TeamMembers> members = new Gson().fromJson("[{\"userId\":" + a + ",\"nickName\":\"甲\"}]",
                new TypeToken<ArrayList<TeamMembers>>() { }.getType());
        TeamMemberManagerActivity activity = Robolectric.buildActivity(TeamMemberManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamMemberManagerActivity.class)
                        .putExtra("teamID", team + "").putExtra("chatID", "chat-gone").putExtra("teamMemberses", members))
                .setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.btnChoose).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        TeamTests.waitFor(() -> "移出聊天群组失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
