/*
 * Sends the push action broadcast that the manifest's receiver listens for, then checks what the
 * receiver leaves behind. For a payload that is the stored messages, the unread flag, a shown
 * notification and a home-screen event; for a client id it is the saved id. broadcast wraps the
 * extras in that action and idles the main looper, so the receiver has run before any assertion.
 * HomeEvents is registered on the default EventBus around the broadcast to catch
 * ChangeHomeUIEvent.
 */
package com.melbetix.weima.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.melbetix.weima.entity.OfficialNotificationEntity;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.mapevent.ChangeHomeUIEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Push broadcasts as the GeTui service delivers them to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiReceiverTest {

    /**
     * Collects every ChangeHomeUIEvent; the default EventBus dispatches to it through the onEvent
     * method name.
     */
    public static class HomeEvents {
        final List<ChangeHomeUIEvent> received = new ArrayList<>();

        public void onEvent(ChangeHomeUIEvent event) {
            received.add(event);
        }
    }

    private static void broadcast(Context context, Intent extras) {
        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").putExtras(extras));
        // Idling the main looper delivers the broadcast and runs whatever the receiver posted
        // there; without it the assertions would read state before the receiver ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payloadIsStoredMarkedNotifiedAndPostedToHome() {
        Context context = RuntimeEnvironment.getApplication();
        HomeEvents home = new HomeEvents();
        EventBus.getDefault().register(home);
        String payload = "{\"title\":\"官方通知\",\"content\":\"周末城市跑开始报名\",\"tranType\":1}";

        // The payload goes as bytes, together with a taskid and a messageid.
        broadcast(context, new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes())
                .putExtra("taskid", "t1").putExtra("messageid", "m1"));
        // Unregistering right after the broadcast keeps this subscriber from lingering on the
        // shared default bus into other tests.
        EventBus.getDefault().unregister(home);

        // The receiver keeps messages as one JSON array string under PUSH_MESSAGES, read back here
        // as entities.
        OfficialNotificationEntity[] stored = new Gson().fromJson(
                PreferenceHelper.getStringPref(context, "PUSH_MESSAGES", ""), OfficialNotificationEntity[].class);
        assertEquals(1, stored.length);
        assertEquals("周末城市跑开始报名", stored[0].getContent());
        // A new message is stored unread, and PUSH_POINT is switched on alongside it.
        assertFalse(stored[0].isRead());
        assertTrue(PreferenceHelper.getBooleanPref(context, "PUSH_POINT", false));
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's title comes from the payload's title field.
        assertEquals("官方通知", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, home.received.size());
    }

    @Test
    public void clientIdIsSavedAsPushId() {
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast with action 10002 carries clientid, which the receiver keeps under
        // PUSH_ID.
        broadcast(context, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        assertEquals("cid-42", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
    }
}
