package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.user.MemberDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailsActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    @Test
    public void showsIntroMembersAndDynamicsWithLikesAndComments() {
        int leader = TeamTests.user("队长老王");
        int me = TeamTests.user("小李");
        int team = TeamTests.team(leader, "晨跑团", "chat-details");
        TeamTests.join(me, team);
        StubServer.addTopic("team", team, leader, "今天跑了十公里", null);
        TeamTests.signIn(me);
        TeamDetailsActivity activity = Robolectric.buildActivity(TeamDetailsActivity.class,
                TeamTests.detailsIntent(team, me)).setup().get();
        TeamTests.waitFor(() -> activity.memberData != null);

        // intro
        assertEquals("每周六早上奥森集合", ((TextView) activity.findViewById(R.id.tv_team_jieshao)).getText().toString());

        // members grid; a tap on the leader opens the leader's profile
        activity.tabChange.getTabView(1).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.gv_team_menber);
        assertEquals(2, grid.getAdapter().getCount());
        View leaderCell = grid.getAdapter().getView(0, null, grid);
        assertEquals("队长老王", ((TextView) leaderCell.findViewById(R.id.tv_team_name)).getText().toString());
        leaderCell.findViewById(R.id.iv_team_menber_headimage).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(leader + "", profile.getStringExtra("userid"));

        // dynamics: like, then comment
        activity.tabChange.getTabView(2).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_team_dynamic);
        TeamTests.waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = bind(list);
        row.itemView.findViewById(R.id.iv_team_dynamic_like).performClick();
        TeamTests.waitFor(() -> "1".equals(((TextView) bind(list).itemView.findViewById(R.id.tv_like_num)).getText().toString()));
        bind(list).itemView.findViewById(R.id.iv_team_dynamic_like).performClick();
        TeamTests.waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));

        bind(list).itemView.findViewById(R.id.iv_team_dynamice_comment).performClick();
        ((TextView) activity.findViewById(R.id.et_team_comment)).setText("一起加油");
        activity.findViewById(R.id.btn_team_comment_send).performClick();
        TeamTests.waitFor(() -> ((android.view.ViewGroup) bind(list).itemView.findViewById(R.id.lv_team_dynamic)).getChildCount() == 1);
        View comment = ((android.view.ViewGroup) bind(list).itemView.findViewById(R.id.lv_team_dynamic)).getChildAt(0);
        assertEquals("一起加油", ((TextView) comment.findViewById(R.id.tv_team_comment_connect)).getText().toString());
        assertEquals("小李", ((TextView) comment.findViewById(R.id.tv_team_comment_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_team_comment_input).getVisibility());
        String held = TeamTests.post(leader, "topics/findTopic", "params={\"teamId\":" + team + "}");
        assertTrue(held, held.contains("\"num_of_likes\":1") && held.contains("一起加油"));
    }

    @Test
    public void setsTheDefaultTeam() {
        int leader = TeamTests.user("队长");
        int me = TeamTests.user("队员");
        int first = TeamTests.team(leader, "一队", "chat-first");
        int second = TeamTests.team(leader, "二队", "chat-second");
        TeamTests.join(me, first);
        TeamTests.join(me, second);
        TeamTests.signIn(me);
        TeamDetailsActivity activity = Robolectric.buildActivity(TeamDetailsActivity.class,
                TeamTests.detailsIntent(second, me)).setup().get();
        assertTrue(!activity.defaultTeamSwitch.isSwitchOpen());

        activity.defaultTeamSwitch.performClick();
        TeamTests.waitFor(() -> activity.defaultTeamSwitch.isSwitchOpen());
        assertEquals("设置默认队伍成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.team(second, me).get("defaultTeam").getAsBoolean());
        assertTrue(!StubServer.team(first, me).get("defaultTeam").getAsBoolean());
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return holder;
    }
}
