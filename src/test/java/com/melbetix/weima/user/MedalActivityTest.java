/*
 * Robolectric tests for the medal grid. The first test signs in a user with one run recorded
 * today, then waits until MedalActivity's GridView adapter holds all 24 medals. It checks the
 * order of the medals, their icons, and which cells open MedalDetailsActivity. The second test
 * drives MedalAdapter directly with two parsed entities, to check that a recycled cell is reset.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.MedalEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    /** Earned medals come first in colour, the others follow in grey; an earned one opens its details. */
    @Test
    public void showsEarnedAndUnearnedMedalsAndTheDetailsOfOne() {
        int me = UserTests.user("跑者");
        // The run is dated today so that the earned date on the details screen can be compared
        // with the current calendar.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The run's figures must earn the 5 km medal but not the 10 km one, as the assertions on
        // positions 0 and 6 require.
        UserTests.run(me, today + " 06:30:00", 5200, 1500);
        UserTests.signIn(me);
        MedalActivity activity = Robolectric.buildActivity(MedalActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_medal);

        // 24 is the full count of medal types, earned or not; waiting for it keeps the test from
        // reading a half-filled adapter.
        UserTests.waitFor(() -> grid.getAdapter().getCount() == 24);
        ListAdapter medals = grid.getAdapter();
        // 5 km in one run, the first run, and the farthest, longest and fastest runs so far
        assertEquals(6, MelbeTixApplication.getInstance().getUserInfo().getMedalCount());
        // With six earned medals at positions 0 to 5, position 6 is the first unearned one, so it
        // carries a no_light drawable.
        assertEquals("SINGLE_SPORT_5", ((MedalEntity) medals.getItem(0)).getType());
        assertEquals(R.drawable.icon_medal_5km_light, ((MedalEntity) medals.getItem(0)).getDrawble());
        assertEquals("SINGLE_SPORT_10", ((MedalEntity) medals.getItem(6)).getType());
        assertEquals(R.drawable.icon_medal_10km_no_light, ((MedalEntity) medals.getItem(6)).getDrawble());

        medals.getView(6, null, grid).findViewById(R.id.iv_medal).performClick();
        // Clicking an unearned cell starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        medals.getView(0, null, grid).findViewById(R.id.iv_medal).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        MedalDetailsActivity shown = Robolectric.buildActivity(MedalDetailsActivity.class, details).setup().get();
        assertEquals("单次5公里", UserTests.text(shown.getWindow().getDecorView(), R.id.tv_medal_name));
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; month and day appear without zero padding
        // in the expected text.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日获得",
                UserTests.text(shown.getWindow().getDecorView(), R.id.tv_medal_time));
    }

    /** A grid cell reused for a medal without an icon keeps neither the icon nor the click of the one before. */
    @Test
    public void aReusedCellDropsTheIconAndClickOfTheMedalBefore() {
        // The second element is parsed from an empty object, so it has neither a type nor a
        // drawble set; it is the medal without an icon.
        MedalEntity[] medals = new Gson().fromJson("[{\"type\":\"SINGLE_SPORT_5\",\"createTime\":\"2024-05-01 07:00:00\"},{}]", MedalEntity[].class);
        medals[0].setDrawble(R.drawable.icon_medal_5km_light);
        MedalAdapter adapter = new MedalAdapter(Arrays.asList(medals), RuntimeEnvironment.getApplication());
        // The cell made for position 0 is passed back as convertView for position 1, as a GridView
        // recycles it, so the icon and listener set for the first medal must be cleared rather
        // than left in place.
        View cell = adapter.getView(1, adapter.getView(0, null, null), null);
        assertNull(((ImageView) cell.findViewById(R.id.iv_medal)).getDrawable());
        assertFalse(cell.findViewById(R.id.iv_medal).hasOnClickListeners());
    }
}
