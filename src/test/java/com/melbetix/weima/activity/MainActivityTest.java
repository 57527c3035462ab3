/*
 * Robolectric tests of MainActivity and RegisterNextActivity. The first signs in a user through
 * UserTests, stores a run record plus the SPORTTING and OLD_SPORT_RECORID prefs, then builds the
 * activity. It checks the greeting, the share button's toast, and that the dialog's negative
 * button clears both prefs and the user's records. The second only checks that
 * RegisterNextActivity starts without finishing.
 */
package com.melbetix.weima.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.melbetix.db.SportDbManager;
import com.melbetix.weima.R;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.user.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The debug home shows the user, shares the app, and can drop an unfinished run. */
    @Test
    public void sharesAndDropsAnUnfinishedRun() {
        int me = UserTests.user("跑者");
        UserTests.signIn(me);
        SportDbManager db = SportDbManager.getInstance(RuntimeEnvironment.getApplication());
        // The record and prefs are stored before the activity is built, so the unfinished-run
        // dialog exists at creation.
        db.saveRecords(Collections.singletonList(db.createRecord("old-run", String.valueOf(me), new java.sql.Date(System.currentTimeMillis()), 1)));
        PreferenceHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "SPORTTING", true);
        PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), "OLD_SPORT_RECORID", "old-run");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The greeting must end with the signed-in user's id.
        assertTrue(((TextView) activity.findViewById(R.id.hello)).getText().toString().endsWith("userId :" + me));
        activity.findViewById(R.id.fab).performClick();
        // The share result is posted to the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        activity.sportDialog.getNegativeButton().performClick();
        // Passing true as the default means only an explicit false stored by the discard passes.
        assertFalse(PreferenceHelper.getBooleanPref(activity, "SPORTTING", true));
        assertEquals("", PreferenceHelper.getStringPref(activity, "OLD_SPORT_RECORID", ""));
        // The discard must also delete the record from the database, leaving the user with none.
        assertTrue(db.listRecordsByUser(String.valueOf(me)).isEmpty());
    }

    /** The second register step is an empty screen: it opens and shows nothing of its own. */
    @Test
    public void registerNextOpens() {
        assertFalse(Robolectric.buildActivity(RegisterNextActivity.class).setup().get().isFinishing());
    }
}
