/*
 * Verifies the team ranking screen: runs saved on StubServer for different periods must rank
 * members differently as the leader moves between the week, month and all-time buttons and their
 * sub-buttons. The run helper posts a record with a start date, and first binds position 0 through
 * a fresh holder to read the top row. Each switch asks the server again, so every check polls with
 * waitFor instead of asserting at once.
 */
package com.melbetix.weima.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetix.weima.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TeamRankActivityTest {

    @BeforeClass
    public static void startServer() {
        TeamTests.start();
    }

    /** Each period button asks for its own period key; the server ranks the runs of that period. */
    @Test
    public void ranksMembersByPeriod() {
        int leader = TeamTests.user("队长");
        int thisWeek = TeamTests.user("本周跑者");
        int lastMonth = TeamTests.user("上月跑者");
        int team = TeamTests.team(leader, "排名团", "chat-rank");
        TeamTests.join(thisWeek, team);
        TeamTests.join(lastMonth, team);
        Calendar day = Calendar.getInstance();
        // The first runner logs 5000 m today; the second logs 8000 m on day 1 of last month.
        run(thisWeek, day, 5000);
        day.add(Calendar.MONTH, -1);
        // Day 1 of last month is at least 28 days ago, so that run can never fall in the current
        // week.
        day.set(Calendar.DAY_OF_MONTH, 1);
        run(lastMonth, day, 8000);
        TeamTests.signIn(leader);
        TeamRankActivity activity = Robolectric.buildActivity(TeamRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamRankActivity.class).putExtra("teamId", team)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);

        TeamTests.waitFor(() -> "本周跑者".equals(first(list, R.id.tvName)));
        // The default view ranks this week, so only the 5000 m run counts, shown in kilometres
        // with two decimals: 5000 becomes 5.00.
        assertEquals("5.00", first(list, R.id.tvDistance));
        activity.findViewById(R.id.btnMonth).performClick();
        // btnMonth followed by btnM2 selects the period in which the 8000 m run ranks first as
        // 8.00.
        activity.findViewById(R.id.btnM2).performClick();
        TeamTests.waitFor(() -> "上月跑者".equals(first(list, R.id.tvName)));
        assertEquals("8.00", first(list, R.id.tvDistance));
        // btnM1 selects the period that holds today's 5000 m run.
        activity.findViewById(R.id.btnM1).performClick();
        TeamTests.waitFor(() -> "本周跑者".equals(first(list, R.id.tvName)) && "5.00".equals(first(list, R.id.tvDistance)));
        // All-time puts the 8000 m runner above the 5000 m one.
        activity.findViewById(R.id.btnAll).performClick();
        TeamTests.waitFor(() -> "上月跑者".equals(first(list, R.id.tvName)));
        activity.findViewById(R.id.btnWeek).performClick();
        // After btnW2 the top row's distance drops to 0.00, so members still appear even when they
        // have no run in that period.
        activity.findViewById(R.id.btnW2).performClick();
        TeamTests.waitFor(() -> "0.00".equals(first(list, R.id.tvDistance)));
    }

    /** A row recycled from a member with an avatar shows the default head for a member without one. */
    @Test
    public void recycledRowDropsThePreviousAvatar() {
        int leader = TeamTests.user("队长");
        TeamTests.signIn(leader);
        TeamRankActivity activity = Robolectric.buildActivity(TeamRankActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeamRankActivity.class).putExtra("teamId", TeamTests.team(leader, "头像团", "chat-rank-2"))).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // A new team holds only the leader, so one row is expected once the reply arrives.
        TeamTests.waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        ImageView head = (ImageView) holder.itemView.findViewById(R.id.ivHead);
        // The bitmap is set before the first bind, so binding a member without an avatar must
        // overwrite it with default_male.
        head.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(R.drawable.default_male, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    private static void run(int userId, Calendar day, int metres) {
        // Only the date part of day is used; the fixed 07:00:00 time keeps the run on that date.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 07:00:00";
        // System.nanoTime makes each recordId distinct across calls.
        TeamTests.post(userId, "records/saveRecord", "paramsRecord={\"recordId\":\"r" + System.nanoTime()
                + "\",\"mileage\":" + metres + ",\"startTime\":\"" + start + "\"}");
    }

    private static String first(RecyclerView list, int id) {
        // A new holder is created on every call, so each read reflects the adapter's current data
        // and not an earlier bound view.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
