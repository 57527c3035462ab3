/*
 * Drives the settings screen under Robolectric by signing in a fresh account, building
 * SettingActivity through its lifecycle, then clicking its rows and buttons. Each click is checked
 * by the intent the shadow recorded, a stored preference, a toast or the feedback contact. The
 * next helper pops the next started intent and asserts its target class, so every click that opens
 * a screen must be checked in turn.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.ForgetPassActivity;
import com.melbetix.weima.activity.LoginActivity;
import com.melbetix.weima.activity.web.WebActivity;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.DeviceUtils;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Security, reminders, rating, customer service and the about and website pages. */
    @Test
    public void rowsOpenTheirScreens() {
        // user creates and logs in the account on StubServer, and signIn makes it the app's
        // current user, whose id and nickname the feedback contact reads below.
        int me = UserTests.user("跑者");
        UserTests.signIn(me);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.lv_setting);

        click(rows, 0);
        // The intent SettingActivity started is handed to SecuritySetting, so that screen starts
        // with the extras the app gave it.
        SecuritySetting security = Robolectric.buildActivity(SecuritySetting.class, next(activity, SecuritySetting.class)).setup().get();
        click((ListView) security.findViewById(R.id.lv_setting), 0);
        next(security, ForgetPassActivity.class);

        click(rows, 1);
        RemindSettingActivity remind = Robolectric.buildActivity(RemindSettingActivity.class, next(activity, RemindSettingActivity.class)).setup().get();
        // The first click must store false, because it is read with default true. The second must
        // store true, because it is read with default false, so neither check passes on a missing
        // key.
        remind.findViewById(R.id.iv_remind_voice_open).performClick();
        assertFalse(PreferenceHelper.getBooleanPref(remind, "voice_remind", true));
        remind.findViewById(R.id.iv_remind_voice_open).performClick();
        assertTrue(PreferenceHelper.getBooleanPref(remind, "voice_remind", false));

        click(rows, 2);
        // With no store installed, rating shows this toast and queues no intent, which the null
        // from getNextStartedActivity confirms.
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent market = DeviceUtils.getMarketIntent(activity);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Store";
        // Once the package manager resolves the market intent, the same row starts it; the check
        // compares the data of the intents.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        click(rows, 2);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        click(rows, 3);
        // A fresh FeedbackAgent reads the contact back, so the check is on what customer service
        // wrote, not on the activity's own agent object.
        assertEquals(String.valueOf(me), new FeedbackAgent(activity).getUserInfo().getContact().get("uid"));
        assertEquals("跑者", new FeedbackAgent(activity).getUserInfo().getContact().get("nickname"));

        click(rows, 4);
        // Both pages open WebActivity with the address under the extra "URL": the intro page from
        // the row, the website from the hipal view.
        assertEquals(ApiEndpoints.introUrl, next(activity, WebActivity.class).getStringExtra("URL"));
        activity.findViewById(R.id.hipal).performClick();
        assertEquals(ApiEndpoints.websiteUrl, next(activity, WebActivity.class).getStringExtra("URL"));
    }

    /** Log out forgets the user and opens the login screen. */
    @Test
    public void logOutOpensLogin() {
        UserTests.signIn(UserTests.user("跑者"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.btnExit).performClick();
        next(activity, LoginActivity.class);
        assertNull(MelbeTixApplication.getInstance().getUserInfo());
        // isFinishing shows SettingActivity closed itself after starting LoginActivity.
        assertTrue(activity.isFinishing());
    }

    private static void click(ListView rows, int position) {
        // A null convertView makes the adapter build a new row, and performClick runs only that
        // row's own click listener, not the list's item click.
        rows.getAdapter().getView(position, null, rows).performClick();
    }

    private static Intent next(android.app.Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If nothing was started the intent is null and the test fails here with a
        // NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
