/*
 * Checks the Me tab fragment shown in a plain host activity. The name, medal count and points come
 * from the signed-in UserInfo and a record saved in SportDbManager. The day and month bars fill
 * once the fragment's data arrive, and the unread dot follows the PUSH_POINT preference. Data is
 * put in place before host attaches the fragment, so it exists when the view is first built. The
 * second test rebuilds the view by detaching and reattaching, then posts ChangeHomeUIEvent to show
 * that the new view is the one updated.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.melbetix.db.RecordEntity;
import com.melbetix.db.SportDbManager;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.mapevent.ChangeHomeUIEvent;
import com.melbetix.weima.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /** The Me tab: total distance, medals, points, today's and this month's bars, the unread dot. */
    @Test
    public void showsTotalsBarsAndTheUnreadDot() {
        int me = UserTests.user("跑者");
        UserTests.signIn(me);
        MelbeTixApplication.getInstance().getUserInfo().setMedalCount(3);
        SportDbManager db = SportDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Dated now, the record counts for today and this month, so its 6000 m appear as "6.00km"
        // for the total, the day and the year view.
        RecordEntity run = db.createRecord("today-" + me, String.valueOf(me), new java.sql.Date(System.currentTimeMillis()), 1);
        run.setMileage(6000.0);
        run.setPoint(60);
        db.saveRecords(Collections.singletonList(run));
        // PUSH_POINT set to true is what the dot's visibility is checked against.
        PreferenceHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "PUSH_POINT", true);
        UserFragment fragment = new UserFragment();
        AppCompatActivity host = UserTests.host(fragment);
        View tab = fragment.getView();

        assertEquals("跑者", UserTests.text(tab, R.id.tv_name));
        assertEquals("总里程：6.00km", UserTests.text(tab, R.id.tv_whole_km));
        assertEquals(":3", UserTests.text(tab, R.id.tv_medal));
        assertEquals(":60", UserTests.text(tab, R.id.tv_integral));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ivMessagePoint).getVisibility());
        // The days are ordered Monday first, and indexing with getDayOfWeek() minus 1 takes that
        // helper as 1 for Monday to 7 for Sunday. The months index by Calendar.MONTH, which is 0
        // for January.
        int[] days = {R.id.pb_monday, R.id.pb_tuesday, R.id.pb_wednesday, R.id.pb_thursday, R.id.pb_friday, R.id.pb_saturday, R.id.pb_sunday};
        // From 6000 m, today's bar gets 6000 / 50 = 120, which ProgressBar holds at its maximum of
        // 100, and the month's bar gets 6000 / 1500 = 4.
        int[] months = {R.id.pb_year_one, R.id.pb_year_two, R.id.pb_year_three, R.id.pb_year_four, R.id.pb_year_five, R.id.pb_year_six,
                R.id.pb_year_seven, R.id.pb_year_eight, R.id.pb_year_nine, R.id.pb_year_ten, R.id.pb_year_eleven, R.id.pb_year_tew};
        // 50 m per percent for a day, 1500 m for a month
        UserTests.waitFor(() -> progress(tab, days[DateUtil.getDayOfWeek() - 1]) == 100
                && progress(tab, months[Calendar.getInstance().get(Calendar.MONTH)]) == 4);
        assertEquals("6.00km", UserTests.text(tab, R.id.tv_km));
        assertEquals("6.00km", UserTests.text(tab, R.id.tv_year_km));

        tab.findViewById(R.id.ll_medal).performClick();
        // Clicking the medal area makes the host start MedalActivity.
        assertEquals(MedalActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tab's view made anew (the tab left and shown again) still follows the unread dot. */
    @Test
    public void aRecreatedViewStillFollowsTheUnreadDot() {
        UserTests.signIn(UserTests.user("跑者"));
        UserFragment fragment = new UserFragment();
        AppCompatActivity host = UserTests.host(fragment);
        // commitNow runs each step at once: detach destroys the view and attach builds a new one,
        // so anything bound only to the first view would miss the event.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        PreferenceHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "PUSH_POINT", true);
        // The check follows the post directly with no looper run, so the dot must be updated
        // during the post itself.
        EventBus.getDefault().post(new ChangeHomeUIEvent());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ivMessagePoint).getVisibility());
    }

    /** The bar's progress, or -1 while the pager has not laid out its page. */
    private static int progress(View tab, int id) {
        ProgressBar bar = (ProgressBar) tab.findViewById(id);
        // Returning -1 keeps the waitFor condition false instead of throwing a
        // NullPointerException before the page exists.
        return bar == null ? -1 : bar.getProgress();
    }
}
