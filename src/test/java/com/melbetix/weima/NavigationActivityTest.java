/*
 * Robolectric tests of the main tab screen. Before each test, signIn registers and logs in a fresh
 * StubServer user and sets it on the application. One test clicks every tab from last to first and
 * checks the selected index and that exactly one visible fragment of the matching class exists.
 * Another drives the dialog shown at start when the SPORTTING pref is set, through its resume and
 * discard buttons. The last pushes a disconnect code through ConnectionListener and follows the
 * RELOGIN intent to the login screen. The tests read package-visible fields of NavigationActivity:
 * tabChange, currentTab, dialog and dbManager.
 */
package com.melbetix.weima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbetix.db.RecordEntity;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.dynamic.DynamicFragment;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.find.FindFragment;
import com.melbetix.weima.group.GroupFragment;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.map.SportingMainActivity;
import com.melbetix.weima.map.SportsFragment;
import com.melbetix.weima.user.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void signIn() {
        StubServer.start();
        // System.nanoTime in the account name gives each test its own user, so repeated runs
        // against the same server never collide on the name.
        int id = StubServer.addUser("nav" + System.nanoTime(), "pw", "跑者");
        StubServer.login(id);
        // The server's user JSON is turned into UserInfo with Gson, so the activity starts with a
        // signed-in app.
        MelbeTixApplication.getInstance().setUserInfo(new Gson().fromJson(StubServer.getUser(id), UserInfo.class));
    }

    @Test
    public void tabsSwitchAndShowTheirFragments() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Class<?>[] tabs = {SportsFragment.class, GroupFragment.class, DynamicFragment.class, FindFragment.class, UserFragment.class};
        // Going from the last tab down to index 0 means every click, index 0 included, moves away
        // from the tab shown before, so each one is a real switch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.tabChange.getTabView(i).performClick();
            // Idling the main looper runs the posted fragment transaction; without it the fragment
            // list would still reflect the previous tab.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, activity.currentTab);
            int shown = 0;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown++;
                    assertEquals(tabs[i], fragment.getClass());
                }
            }
            // Counting visible fragments catches a previous tab left visible: after clicking index
            // 2, only a DynamicFragment may be visible, so shown must be 1.
            assertEquals(1, shown);
        }
    }

    @Test
    public void unfinishedRunIsResumedOrDiscarded() {
        // the run screen was left before a run started: SPORTTING is set, no record is stored
        PreferenceHelper.putBooleanPref(MelbeTixApplication.getInstance(), "SPORTTING", true);
        // With SPORTTING set but no OLD_SPORT_RECORID stored, the activity builds no dialog, so
        // the field stays null.
        assertNull(Robolectric.buildActivity(NavigationActivity.class).setup().get().dialog);
        PreferenceHelper.putStringPref(MelbeTixApplication.getInstance(), "OLD_SPORT_RECORID", "run-1");
        // Once a record id is stored the dialog appears, and its positive button is expected to
        // start SportingMainActivity with the oldRecord extra true.
        NavigationActivity resumed = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        resumed.dialog.getPositiveButton().performClick();
        Intent next = shadowOf(resumed).getNextStartedActivity();
        assertEquals(SportingMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("oldRecord", false));

        RecordEntity record = new RecordEntity();
        record.setRecordId("run-1");
        record.setUserId(MelbeTixApplication.getInstance().getUserInfo().getUserId());
        // A stored record owned by the signed-in user lets the discard be checked. Afterwards, a
        // lookup by id yields an entity without an id, and SPORTTING reads false even with true as
        // the default.
        NavigationActivity discarded = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        discarded.dbManager.saveRecords(Collections.singletonList(record));
        discarded.dialog.getNegativeButton().performClick();
        assertNull(discarded.dbManager.findRecordById("run-1").getRecordId());
        assertFalse(PreferenceHelper.getBooleanPref(discarded, "SPORTTING", true));
    }

    @Test
    public void reloginLogsOutAndOpensLogin() throws Exception {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        // the chat account was signed in elsewhere: RELOGIN goes to the open main screen
        new ConnectionListener(activity).onDisconnected(-1014);
        // The disconnect handling is posted to the main looper, so it must be idled before the
        // started intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("RELOGIN", false));
        // The started intent targets an activity declared singleTask, which is why it is handed
        // back through newIntent instead of building a new instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                activity.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        controller.newIntent(intent);
        // Every shown dialog is searched for the button text, since the test keeps no reference to
        // the dialog the new intent opened.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            clickText(dialog.getWindow().getDecorView(), "重新登录");
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the click the app holds no user, the next start is LoginActivity, and the main
        // screen is finishing.
        assertNull(MelbeTixApplication.getInstance().getUserInfo());
        assertEquals("com.melbetix.weima.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string; the
     * first match is clicked and its performClick result returned. False means no view matched or
     * the click had no listener. Subclasses of TextView such as Button match too.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
