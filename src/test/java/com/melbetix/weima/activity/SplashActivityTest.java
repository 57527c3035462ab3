/*
 * Robolectric tests of the splash screen's routing against a cleared StubServer. They cover the
 * guide on first start, login with no saved user, a refreshed user followed by NavigationActivity,
 * and the running screen while a run is in progress. They also cover login with the overdue extra
 * when the token has expired, and at most one start after a pause or back. SportService.isBind is
 * static and shared across tests, so it is reset after each.
 */
package com.melbetix.weima.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.GuideActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.map.SportService;
import com.melbetix.weima.map.SportingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void stopRun() {
        SportService.isBind = false;
    }

    /**
     * Builds a splash, advances two seconds of main-looper time so its timer fires, and returns
     * what it started; each call consumes that intent.
     */
    private Intent openAfterTimer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensGuideThenLoginThenRefreshedUserThenRunningScreen() {
        // first run: the guide, once
        assertEquals(GuideActivity.class.getName(), openAfterTimer().getComponent().getClassName());
        // The first start clears the first-login flag, so the next splash goes to login instead of
        // the guide.
        assertFalse(CommonConstant.isFirstLogin(RuntimeEnvironment.getApplication()));
        // no saved user: login
        assertEquals(LoginActivity.class.getName(), openAfterTimer().getComponent().getClassName());

        // a saved user is refreshed from the server before the main screen opens
        int id = StubServer.addUser("13800000001", "secret1", "老用户");
        UserInfo saved = ScreenWait.signIn(id);
        // Only the pref keeps the user, with an older nickname, so the splash must fetch the user
        // to end up with the server's nickname.
        MelbeTixApplication.getInstance().setUserInfo(null);
        saved.setNickName("旧昵称");
        PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().toJson(saved));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // userInfoJson is filled from the server answer; waiting on it and then advancing two
        // seconds keeps the refresh ahead of the timer.
        ScreenWait.until(() -> splash.userInfoJson.contains("老用户"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("老用户", MelbeTixApplication.getInstance().getUserInfo().getNickName());

        // a run in progress: the running screen
        PreferenceHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "SPORTTING", true);
        SportService.isBind = true;
        // With SPORTTING set and the service flagged bound, create alone starts
        // SportingMainActivity, without waiting for the timer.
        SplashActivity running = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(SportingMainActivity.class.getName(),
                shadowOf(running).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionStaysOnLogin() {
        // Marking the first login done skips the guide, so the session check decides the route.
        CommonConstant.markFirstLoginDone(RuntimeEnvironment.getApplication());
        int id = StubServer.addUser("13800000002", "secret2", "过期者");
        ScreenWait.signIn(id);
        StubServer.expireToken(id);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = ScreenWait.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("overdue", false));
        // After the overdue login start, the timer running out must start nothing more, and the
        // splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensTheNextScreenOnceAfterAPauseAndNoneAfterBack() {
        CommonConstant.markFirstLoginDone(RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> paused = Robolectric.buildActivity(SplashActivity.class).setup();
        // A pause and resume must neither cancel nor double the timer: exactly one LoginActivity
        // start follows.
        paused.pause().resume();
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back and a full teardown before the timer fires must leave that splash with no start at
        // all.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(paused.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(paused.get()).getNextStartedActivity());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
