/*
 * Drives RunPointActivity against the stub server. Three teams are seeded across two provinces and
 * a runner signs in. The test then walks the area list from province to city to district, checking
 * each row's team count, opens the one team found and steps back. The activity's level, cities,
 * districts, teamAdapter and areaAdapter fields are read directly to tell when each asynchronous
 * load has landed. team builds the seed data, and click finds a row by its text.
 */
package com.melbetix.weima.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.group.TeamDetailsActivity;
import com.melbetix.weima.user.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunPointActivityTest {

    /** Province, city and district rows count the teams below them; a team opens its details. */
    @Test
    public void drillsDownToTheTeamsOfADistrict() {
        int leader = UserTests.user("队长");
        team(leader, "西湖晨跑团", "浙江省_杭州市_西湖区");
        team(leader, "滨江夜跑团", "浙江省_杭州市_滨江区");
        team(leader, "海淀跑团", "北京市_北京市_海淀区");
        UserTests.signIn(UserTests.user("跑者"));
        // setup drives the activity through create, start and resume, so the province load has
        // already begun when the list is looked up.
        RunPointActivity activity = Robolectric.buildActivity(RunPointActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);

        // The province list arrives asynchronously; at least two rows are expected because the
        // seeded areas span two provinces.
        UserTests.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // This province holds two of the three seeded teams, so its row must show 2 before it is
        // tapped.
        click(list, R.id.tvWhere, "浙江省", "2");
        UserTests.waitFor(() -> activity.level == 1 && activity.cities != null);
        click(list, R.id.tvWhere, "杭州市", "2");
        UserTests.waitFor(() -> activity.level == 2 && activity.districts != null);
        // Only one seeded team lies in this district, so its count is 1.
        click(list, R.id.tvWhere, "西湖区", "1");
        // Reaching the teams swaps the list's adapter from the area adapter to teamAdapter, which
        // is the sign that the district's teams have loaded.
        UserTests.waitFor(() -> list.getAdapter() == activity.teamAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        View team = UserTests.row(list, 0);
        assertEquals("西湖晨跑团", UserTests.text(team, R.id.tv_team_name));
        team.findViewById(R.id.ll_rcy_item).performClick();
        // The tap starts TeamDetailsActivity with the whole team record as the serializable extra
        // teamEntityDetail.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("西湖晨跑团", ((TeamEntityDetail) details.getSerializableExtra("teamEntityDetail")).getName());

        // back leaves the teams for the districts of the city
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.areaAdapter, list.getAdapter());
        assertEquals(2, activity.level);
    }

    /**
     * Seeds one team led by leader; area is an underscore-joined province_city_district string,
     * which is what the drill-down levels group by.
     */
    private static void team(int leader, String name, String area) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("area", area);
        p.addProperty("slogan", "一起跑");
        StubServer.addTeam(leader, p);
    }

    /** Clicks the row whose text is name, after checking its count. */
    private static void click(RecyclerView list, int id, String name, String count) {
        // Binds every adapter position through UserTests.row and stops at the first row whose text
        // in view id equals name, checking its tvNum count before tapping it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = UserTests.row(list, i);
            if (name.equals(UserTests.text(row, id))) {
                assertEquals(count, UserTests.text(row, R.id.tvNum));
                row.performClick();
                return;
            }
        }
        // Reached only when no row matched, so a missing area fails with its name rather than with
        // a later wait timing out.
        throw new AssertionError("no row " + name);
    }
}
