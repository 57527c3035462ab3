/*
 * Seeds PUSH_MESSAGES with one expired and one live message and then delivers a new push. It
 * checks that the receiver drops the expired entry, keeps the live one first and appends the new
 * one with a 60-day lifetime. The main looper is idled so that the receiver has finished before
 * the stored list is read.
 */
package com.melbetix.weima.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.melbetix.weima.entity.OfficialNotificationEntity;
import com.melbetix.weima.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationExpiryTest {

    /** A stored message lives 60 days from its arrival; expired ones go when the next one comes. */
    @Test
    public void expiredMessagesAreDroppedWhenANewOneArrives() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // expiryDate is an absolute time in milliseconds: one second before now for the first
        // entry and one day after now for the second.
        PreferenceHelper.putStringPref(context, "PUSH_MESSAGES", "["
                + "{\"id\":1,\"time\":1,\"expiryDate\":" + (now - 1000) + ",\"title\":\"过期\"},"
                + "{\"id\":2,\"time\":2,\"expiryDate\":" + (now + 86400000L) + ",\"title\":\"未过期\"}]");

        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").putExtra("action", 10001)
                .putExtra("payload", "{\"title\":\"新消息\",\"tranType\":1}".getBytes()).putExtra("taskid", "t").putExtra("messageid", "m"));
        shadowOf(Looper.getMainLooper()).idle();

        OfficialNotificationEntity[] stored = new Gson().fromJson(
                PreferenceHelper.getStringPref(context, "PUSH_MESSAGES", ""), OfficialNotificationEntity[].class);
        assertEquals(2, stored.length);
        assertEquals("未过期", stored[0].getTitle());
        assertEquals("新消息", stored[1].getTitle());
        // 60 days in milliseconds is 60 × 24 × 3600 × 1000 = 5,184,000,000, beyond int range,
        // which is why the product starts from a long literal.
        assertEquals(60L * 24 * 3600 * 1000, stored[1].getExpiryDate() - stored[1].getTime());
    }
}
