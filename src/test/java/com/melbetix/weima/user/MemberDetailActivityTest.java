/*
 * Robolectric tests for MemberDetailActivity, which is opened with a userid extra. The first test
 * gives a member a signature, birthday, height, weight and one run through UserTests, then signs
 * in as another user. It waits for the member's name to load, then checks the profile fields and
 * the chat intent from the send button. The second test calls ChatLoginCallback.onError directly
 * and checks the toast and that the latest dialog is closed.
 */
package com.melbetix.weima.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melbetix.weima.R;
import com.melbetix.weima.easemob.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {

    /** The profile comes from the server; "发消息" opens a one-to-one chat with the member. */
    @Test
    public void showsTheProfileAndOpensAPrivateChat() {
        int member = UserTests.user("小明");
        // The profile fields are set through the server's updateUser call, so the screen can only
        // show them by loading them.
        UserTests.post(member, "updateUser", "params={\"signature\":\"天天向上\",\"birthday\":\"1990-05-01\",\"height\":\"175cm\",\"weight\":\"65kg\"}");
        // 12346 is shown as 12.35km: divided by 1000 and rounded to two places. This single run is
        // also what the activity count of 1 below reflects.
        UserTests.run(member, "2026-01-05 07:00:00", 12346, 3600);
        // The viewer is a second user, so the screen shows someone else's profile.
        UserTests.signIn(UserTests.user("我"));
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class).putExtra("userid", String.valueOf(member)))
                .setup().get();

        // The name arrives only after the server replies; waiting on it ensures the other fields
        // are read after the load.
        UserTests.waitFor(() -> "小明".equals(UserTests.text(activity.getWindow().getDecorView(), R.id.tv_member_name)));
        android.view.View screen = activity.getWindow().getDecorView();
        assertEquals("天天向上", UserTests.text(screen, R.id.tv_kouhao));
        assertEquals("12.35km", UserTests.text(screen, R.id.tv_mileage));
        // Height and weight are joined with two spaces.
        assertEquals("175cm  65kg", UserTests.text(screen, R.id.tv_wegit_higt));
        assertEquals("1", UserTests.text(screen, R.id.tv_yundong_vanule));
        // Age is expected as the current year minus the birth year, whether or not the birthday
        // has passed this year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1990) + "岁", UserTests.text(screen, R.id.tv_age_dengji));

        screen.findViewById(R.id.bt_send_message).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the same id string that was given in the userid extra, now
        // under the key userId.
        assertEquals(String.valueOf(member), chat.getStringExtra("userId"));
        assertEquals("小明", chat.getStringExtra("name"));
    }

    /** A chat login that fails for a reason other than the account, such as no network, is told. */
    @Test
    public void aChatLoginFailingForNoNetworkIsTold() {
        UserTests.signIn(UserTests.user("我"));
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class).putExtra("userid", "0")).setup().get();

        // Only the code and message are handed to onError; the expected result is the generic
        // chat-error toast, not an account-related message.
        new ChatLoginCallback(activity).onError(-1001, "network unavailable");
        assertEquals("聊天异常，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
