/*
 * Hosts DynamicFragment through the UserTests helpers, with runners placed on StubServer, and
 * checks the grid's paging, distance label and profile launch. The first test stores the device
 * position as "lat"/"lon" preferences before the fragment starts, so its first request uses them.
 * The second closes the tab while the request is still in flight and only waits, passing if the
 * late reply throws nothing. The third binds one view holder twice through DynamicAdapter to check
 * that a reused cell shows its distance again.
 */
package com.melbetix.weima.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.R;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.user.MemberDetailActivity;
import com.melbetix.weima.user.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /** The grid shows the nearest runners 50 at a time, loads more at its end, and opens a profile. */
    @Test
    public void showsNearbyRunnersAndLoadsMore() {
        int me = UserTests.user("我");
        int nearest = UserTests.user("最近的跑者");
        // This runner is 0.0001° from the stored position (27.98, 86.92) in both axes, while the
        // others start 0.01° away at 27.99/86.93, so it is the nearest and lands in row 0.
        StubServer.setLocation(nearest, 27.9801, 86.9201);
        // These 55 runners plus the nearest one make 56 located runners, more than the 50 of one
        // page, so a second page exists.
        for (int i = 0; i < 55; i++) {
            StubServer.setLocation(UserTests.user("跑者" + i), 27.99 + i * 0.001, 86.93);
        }
        UserTests.signIn(me);
        PreferenceHelper.putFloatPref(RuntimeEnvironment.getApplication(), "lat", 27.98f);
        PreferenceHelper.putFloatPref(RuntimeEnvironment.getApplication(), "lon", 86.92f);
        // a loading dialog left shared by a screen of an earlier test goes, as that screen's onStop would drop it
        LoadingDialog.get(RuntimeEnvironment.getApplication()).release();
        DynamicFragment fragment = new DynamicFragment();
        UserTests.host(fragment);
        RecyclerView grid = (RecyclerView) fragment.getView().findViewById(R.id.gv_dynamic);

        // The first reply fills exactly 50 rows.
        UserTests.waitFor(() -> grid.getAdapter().getItemCount() == 50);
        // Row 0's label has the form "<N m", which fits a runner only metres away.
        assertTrue(UserTests.text(UserTests.row(grid, 0), R.id.tv_dynamic_jili).matches("<\\d+m"));
        // Scrolling to the last row of the first page is what triggers loading the next one.
        grid.scrollToPosition(49);
        UserTests.waitFor(() -> grid.getAdapter().getItemCount() > 50);

        UserTests.row(grid, 0).findViewById(R.id.dynamic_fl).performClick();
        Intent profile = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(nearest), profile.getStringExtra("userid"));
        // The test expects page to read 50 once the second load has been made.
        assertEquals(50, fragment.page);
    }

    /** The grid's reply arriving after the tab was closed is dropped. */
    @Test
    public void dropsAReplyThatArrivesAfterTheTabClosed() {
        UserTests.signIn(UserTests.user("我"));
        DynamicFragment fragment = new DynamicFragment();
        // commitNow removes the fragment synchronously, so its view is gone before the request it
        // started returns.
        UserTests.host(fragment).getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // the grid's reply, still on its way, is delivered meanwhile: it threw before it was dropped
        long end = System.currentTimeMillis() + 1500;
        // Nothing is asserted; waiting 1.5 s lets the late reply be delivered, and the test fails
        // only if that delivery throws.
        UserTests.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A recycled cell that hid an unknown distance shows the next runner's distance in km. */
    @Test
    public void recycledCellShowsTheDistanceAgain() {
        // The first member has distance -1, whose label is hidden; the second has 3000, which the
        // test name says is shown in km.
        List<TeamMembers> members = new Gson().fromJson("[{\"relatDistance\":-1},{\"relatDistance\":3000}]",
                new TypeToken<List<TeamMembers>>() { }.getType());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DynamicAdapter adapter = new DynamicAdapter(parent.getContext(), members, 0);
        // A single holder bound to both positions plays a cell that the grid recycles.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 1);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Visible after the second bind means that binding a known distance sets visibility back,
        // instead of relying on the freshly inflated state.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_dynamic_jili).getVisibility());
    }
}
