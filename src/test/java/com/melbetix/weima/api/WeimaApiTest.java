/*
 * Runs real WeimaApi calls against StubServer, which starts once per class, and pumps the main
 * looper until Volley's reply reaches the listener. The listener only collects raw reply strings
 * in a list. Gson parses each reply into ResponseEntity<UserInfo> so the tests can check success,
 * error code and user fields. One test logs in and has its token accepted on the next call. One
 * expires the token, which must clear the user and open LoginActivity with "overdue" set without
 * calling the listener. One sends a wrong password, which must map through ErrorCodeMapper to the
 * app's message.
 */
package com.melbetix.weima.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.activity.LoginActivity;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.utils.GsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The rules every server call rests on: WeimaApi → RequestSender → the stand-in server →
 * VolleyResponseHandler → the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class WeimaApiTest {

    /**
     * A counter added to the phone suffix, so that numbers made in the same millisecond still
     * differ.
     */
    private static int accounts;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** A phone number no other test has registered. */
    private static String newPhone() {
        // Example: millis mod 100000 = 12345 and a counter of 7 give 12345*1000+7 = 12345007, so
        // the number is 13912345007; while the counter stays below 1000 the value stays under 10^8
        // and fits eight digits.
        return String.format("139%08d", (System.currentTimeMillis() % 100000) * 1000 + accounts++);
    }

    /** Lets Volley's answer reach the main looper; fails after 15 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each idle, so a listener that is never called fails with
        // the message instead of hanging; the 20 ms sleep gives Volley's worker threads time to
        // post the answer.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer from the server", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static ResponseEntity<UserInfo> parse(String reply) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds UserInfo objects
        // inside the data list rather than plain maps.
        return GsonUtil.fromJsonType(reply, new TypeToken<ResponseEntity<UserInfo>>() {}.getType());
    }

    @Test
    public void loginRoundTripGivesTheUserAndATokenTheServerAccepts() throws Exception {
        MelbeTixApplication app = MelbeTixApplication.getInstance();
        String phone = newPhone();
        // addUser returns the id the server assigned, which is later compared with the userId in
        // the login reply.
        int userId = StubServer.addUser(phone, "run2024", "晨跑者");
        List<String> replies = new ArrayList<>();

        WeimaApi.login(app, phone, "run2024", replies::add);
        idleUntil(() -> !replies.isEmpty());

        ResponseEntity<UserInfo> login = parse(replies.get(0));
        assertTrue(login.getSuccess());
        assertEquals(200, login.getErrorCode());
        UserInfo user = login.getData().get(0);
        assertEquals(String.valueOf(userId), user.getUserId());
        assertEquals("晨跑者", user.getNickName());
        // The token in the login reply must equal the one StubServer holds for that user after the
        // login.
        assertEquals(StubServer.getUser(userId).get("oauthToken").getAsString(), user.getOauthToken());

        // The token now travels in the headers of the next call, and the server takes it.
        app.setUserInfo(user);
        WeimaApi.getUserInfo(app, user.getUserId(), replies::add);
        // The login reply stays at index 0, so the second call's reply is index 1.
        idleUntil(() -> replies.size() > 1);
        assertEquals(200, parse(replies.get(1)).getErrorCode());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLoginAsOverdue() throws Exception {
        MelbeTixApplication app = MelbeTixApplication.getInstance();
        int userId = StubServer.addUser(newPhone(), "pw", "过期用户");
        // StubServer.login issues a token, and the server's user JSON becomes the app's UserInfo;
        // expiring it afterwards leaves the app holding a token the server now rejects.
        StubServer.login(userId);
        app.setUserInfo(GsonUtil.fromJsonClass(StubServer.getUser(userId).toString(), UserInfo.class));
        StubServer.expireToken(userId);
        List<String> replies = new ArrayList<>();

        WeimaApi.getUserInfo(app, String.valueOf(userId), replies::add);
        // The wait ends when the user is cleared, not when a reply arrives, because the listener
        // is expected never to be called.
        idleUntil(() -> app.getUserInfo() == null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("overdue", false));
        assertTrue("855 must not reach the caller", replies.isEmpty());
    }

    @Test
    public void wrongPasswordGives802AndTheAppsMessage() throws Exception {
        MelbeTixApplication app = MelbeTixApplication.getInstance();
        String phone = newPhone();
        StubServer.addUser(phone, "right", "跑者");
        List<String> replies = new ArrayList<>();

        WeimaApi.login(app, phone, "wrong", replies::add);
        idleUntil(() -> !replies.isEmpty());

        ResponseEntity<UserInfo> login = parse(replies.get(0));
        assertFalse(login.getSuccess());
        assertEquals(802, login.getErrorCode());
        // getLoginErrorRes turns the code into a string resource id, and app.getString resolves it
        // to the text the user sees.
        assertEquals("密码错误", app.getString(ErrorCodeMapper.getLoginErrorRes(login.getErrorCode())));
    }
}
