/*
 * Robolectric tests for the two ways a signed-in user leaves: the exit button in SettingActivity,
 * and a session the server reports as expired while PersonDataActivity saves. Before each test,
 * StubServer is started, reset and given one account whose id is kept, and ScreenWait.signIn signs
 * that account in. assertLoggedOutTo checks three things together: the started screen, the stored
 * USERINFO preference and the in-memory user.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.activity.LoginActivity;
import com.melbetix.weima.activity.ScreenWait;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.view.wheelview.weight.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Server id of the account made in signIn; the expiry test passes it to expireToken.
     */
    private int id;

    @Before
    public void signIn() {
        StubServer.start();
        // Resetting after start keeps accounts from an earlier test out of this one.
        StubServer.reset();
        id = StubServer.addUser("13500000006", "bye1234", "退出者");
        ScreenWait.signIn(id);
    }

    /**
     * Logged out means all three at once: LoginActivity is next, the stored user string is empty
     * or absent, and the application holds no user.
     */
    private static void assertLoggedOutTo(Intent next) {
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PreferenceHelper.getStringPref(MelbeTixApplication.getInstance(), "USERINFO", ""));
        assertNull(MelbeTixApplication.getInstance().getUserInfo());
    }

    @Test
    public void theSettingsExitButtonLogsOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btnExit).performClick();
        assertLoggedOutTo(ScreenWait.nextStarted(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOutToLogin() {
        // NavigationActivity is built first so the test can check that an expiry met on another
        // screen also finishes it.
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        StubServer.expireToken(id);
        PersonDataActivity screen = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        // A changed weight gives the back key something to save, and that save is the request that
        // meets the expired token.
        screen.findViewById(R.id.rl_person_weight).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_wheele_second)).setCurrentItem(32);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = ScreenWait.nextStarted(screen);
        assertLoggedOutTo(next);
        // LoginActivity is built from this same intent below, and the overdue extra is what makes
        // it show the login_overdue toast.
        assertTrue(next.hasExtra("overdue"));
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(login.getString(R.string.login_overdue), ShadowToast.getTextOfLatestToast());
    }
}
