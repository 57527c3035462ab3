/*
 * Creates and logs in a fresh chat account against LocalChatServer, then registers
 * ConnectionListener with a plain host activity. It makes the server report a login elsewhere and
 * polls until the host starts an activity. It checks that this is NavigationActivity with RELOGIN
 * set, and that the chat session has been logged out.
 */
package com.melbetix.weima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.LocalChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A chat connection lost as "logged in elsewhere" (-1014) sends the app to relogin. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionListenerTest {

    @Test
    public void loggedInElsewhereOpensNavigationForRelogin() throws Exception {
        // nanoTime gives a new account name on each run, so createAccountOnServer never meets an
        // existing user.
        String me = "relogin" + System.nanoTime();
        EMChatManager.getInstance().createAccountOnServer(me, "pw");
        // The login result comes back through the callback; the latch lets the test block until
        // onSuccess.
        final CountDownLatch loggedIn = new CountDownLatch(1);
        EMChatManager.getInstance().login(me, "pw", new EMCallBack() {
            @Override
            public void onSuccess() {
                loggedIn.countDown();
            }

            // onError does not count down, so a failed login shows up as await returning false
            // after 10 seconds.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(loggedIn.await(10, TimeUnit.SECONDS));
        // A bare Activity as host, so any activity it starts comes from the listener.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EMChatManager.getInstance().addConnectionListener(new ConnectionListener(host));

        LocalChatServer.loginElsewhere(me);
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds: the sleep gives the disconnect time to arrive, idle runs
        // whatever was posted to the main looper, and then the host is checked for a started
        // activity.
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
        }

        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false, so a missing RELOGIN fails too.
        assertTrue(next.getBooleanExtra("RELOGIN", false));
        // The chat session must have ended as well, not just the screen have opened.
        assertFalse(EMChat.getInstance().isLoggedIn());
    }
}
