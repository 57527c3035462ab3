/*
 * Robolectric test of the password reset screen against StubServer, which is started and cleared
 * before each test. An account is reset with the SMS code the server recorded, and the new
 * password is then used on the login screen to reach NavigationActivity. Server answers arrive off
 * the main thread, so the waits go through ScreenWait.
 */
package com.melbetix.weima.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeAndLogsInWithTheNewOne() {
        StubServer.addUser("13700000004", "oldpass1", "忘记者");
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.ed_fogive_phone)).setText("13700000004");
        Button codeButton = (Button) forget.findViewById(R.id.get_validate_code);
        codeButton.performClick();
        // The code request is asynchronous; waiting until the server holds a captcha for the
        // number makes the later checks on the button deterministic.
        ScreenWait.until(() -> StubServer.captchaFor("13700000004") != null);
        assertFalse(codeButton.isEnabled());
        // While the countdown runs, the button is disabled and its text ends with the seconds unit
        // string R.string.miao.
        assertTrue(codeButton.getText().toString().endsWith(forget.getString(R.string.miao)));
        assertFalse(forget.isFinishing());

        ((EditText) forget.findViewById(R.id.edit_indetitify)).setText(StubServer.captchaFor("13700000004"));
        ((EditText) forget.findViewById(R.id.edit_new_password)).setText("newpass1");
        forget.findViewById(R.id.btn_ge_new_password).performClick();
        // The reset screen finishes itself on success, so waiting for isFinishing marks the server
        // answer as handled before the toast is read.
        ScreenWait.until(forget::isFinishing);
        assertEquals(forget.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());

        // A fresh LoginActivity proves the server now accepts the new password, not just that the
        // reset screen closed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13700000004");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(NavigationActivity.class.getName(), ScreenWait.nextStarted(login).getComponent().getClassName());
    }
}
