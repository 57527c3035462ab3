/*
 * Robolectric tests of the login screen against a cleared StubServer. They cover phone and
 * password login with empty and wrong input, the WeChat, QQ and Sina buttons, and a WeChat account
 * bound through RegisterActivity. They also cover the error callbacks of the chat login that
 * follows an account login or a register. A successful login is expected to open
 * NavigationActivity, store the user as JSON under the USERINFO pref and set it on
 * MelbeTixApplication.
 */
package com.melbetix.weima.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorCodeMapper;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Resolves a string resource through the activity, so expected toasts follow the app's own
     * strings rather than fixed text.
     */
    private static String text(LoginActivity activity, int resId) {
        return activity.getString(resId);
    }

    @Test
    public void logsInWithPhoneAndPasswordAfterRefusingEmptyAndWrongInput() throws Exception {
        int id = StubServer.addUser("13800000002", "pass123", "跑者");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) login.findViewById(R.id.login_et_username);
        EditText pass = (EditText) login.findViewById(R.id.login_et_password);

        // With both fields empty the click must stop before any server call, so the toast is
        // already there without waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(text(login, R.string.username_not_null), ShadowToast.getTextOfLatestToast());

        user.setText("13800000002");
        pass.setText("wrong99");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password is answered off the main thread. The expected text comes from
        // ErrorCodeMapper for code 802, so the test follows whatever resource that mapping
        // returns.
        ScreenWait.until(() -> text(login, ErrorCodeMapper.getLoginErrorRes(802)).equals(ShadowToast.getTextOfLatestToast()));

        pass.setText("pass123");
        login.findViewById(R.id.btn_login).performClick();
        // ScreenWait.nextStarted consumes this start, so the later peek only sees a second one.
        Intent next = ScreenWait.nextStarted(login);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // the first login creates the chat account; the main screen still opens only once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Both the stored pref and the in-memory user are checked, and the token must equal the
        // one the server issued for this account.
        UserInfo saved = new Gson().fromJson(PreferenceHelper.getStringPref(login, "USERINFO", ""), UserInfo.class);
        assertEquals(String.valueOf(id), saved.getUserId());
        assertEquals(StubServer.getUser(id).get("oauthToken").getAsString(),
                MelbeTixApplication.getInstance().getUserInfo().getOauthToken());
    }

    @Test
    public void thirdPartySignInShowsNotInstalledAndBindsThroughRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_wx_login).performClick();
        // The WeChat click reports "not installed" synchronously, while QQ and Sina answer later,
        // hence the toast reset and wait before each of them.
        assertEquals(text(login, R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast());
        for (int icon : new int[]{R.id.layout_qq_login, R.id.layout_sina_login}) {
            ShadowToast.reset();
            login.findViewById(icon).performClick();
            ScreenWait.until(() -> text(login, R.string.auth_error).equals(ShadowToast.getTextOfLatestToast()));
        }

        // a WeChat account signed in on the device, not yet bound (code 900), goes to register, prefilled
        WXAPIFactory.signIn(() -> StubServer.wechatCode("wx-open-1", "微信跑者", "http://img.example/wx.png"));
        login.findViewById(R.id.layout_wx_login).performClick();
        // The login click starts WXEntryActivity; building it with that intent plays back the
        // callback, which makes the login screen start its next screen.
        Robolectric.buildActivity(WXEntryActivity.class, ScreenWait.nextStarted(login)).setup();
        Intent toRegister = ScreenWait.nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        // The bindId extra carries the open id, so the registration binds the WeChat account to
        // the new phone account.
        assertEquals("wx-open-1", toRegister.getStringExtra("bindId"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        assertEquals("微信跑者", ((EditText) register.findViewById(R.id.et_register_nickname)).getText().toString());
        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000011");
        register.findViewById(R.id.btn_get_yanzhengma).performClick();
        ScreenWait.until(() -> StubServer.captchaFor("13900000011") != null);
        ((EditText) register.findViewById(R.id.register_yanzhengma)).setText(StubServer.captchaFor("13900000011"));
        ((EditText) register.findViewById(R.id.register_password)).setText("bind123");
        // Registering with the SMS code the server recorded completes the binding and opens the
        // main screen.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(NavigationActivity.class.getName(), ScreenWait.nextStarted(register).getComponent().getClassName());

        // now bound: the same WeChat account signs straight in
        login.findViewById(R.id.layout_wx_login).performClick();
        // A second pass through WXEntryActivity must go straight to NavigationActivity, signed in
        // as the user created for the bound phone.
        Robolectric.buildActivity(WXEntryActivity.class, ScreenWait.nextStarted(login)).setup();
        assertEquals(NavigationActivity.class.getName(), ScreenWait.nextStarted(login).getComponent().getClassName());
        assertNotNull(StubServer.userIdOf("13900000011"));
        assertEquals(String.valueOf(StubServer.userIdOf("13900000011")),
                MelbeTixApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void aChatLoginNetworkErrorAfterLoginOrRegisterEndsTheLoadingAndSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Showing the loading dialog first means the later check that the LoadingDialog singleton
        // is not showing proves onError closed it.
        login.showLoading();
        // The callback is called directly with code -1001; no server call is involved.
        new LoginChatCallback(login, "pw").onError(-1001, "network");
        assertFalse(LoadingDialog.getInstance(login).isShowing());
        assertEquals(text(login, R.string.hint_login_fail), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.showLoading();
        // RegisterChatLoginCallback gets the same error and must give the same toast and hidden
        // loading on RegisterActivity.
        new RegisterChatLoginCallback(register, "13900000001").onError(-1001, "network");
        assertFalse(LoadingDialog.getInstance(register).isShowing());
        assertEquals(text(login, R.string.hint_login_fail), ShadowToast.getTextOfLatestToast());
    }
}
