/*
 * Exercises the chat screens end to end, with EMChatManager backed by LocalChatServer, which sends
 * messages as another account, and StubServer for names and tokens. Each test makes fresh users
 * with newUser, whose chat password is "chat-" plus the server id. It logs in with loginAs, builds
 * an activity with Robolectric, and pumps the main looper with idleUntil until the adapter reaches
 * the expected state. otherSide switches the chat login to the other account, so every call after
 * it runs as that user. The tests cover the conversation list, one-to-one and group text, login
 * through tabs to logout, a destroyed history screen, and row reuse in ChatAllHistoryAdapter.
 */
package com.melbetix.weima.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocalChatServer;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.melbetix.stubserver.StubServer;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.utils.GsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The chat jobs through their screens, against the Easemob stand-in (LocalChatServer plays the
 * other device) and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Joined with nanoTime in newUser so each made-up phone string differs from the last.
     */
    private static int accounts;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The same 15 s deadline loop as elsewhere: the time is checked before each main-looper
        // idle, and the 20 ms sleep lets chat and Volley threads deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A server user, with a chat account under its id as register makes it; returns the id. */
    private static String newUser(String nickName) throws EaseMobException {
        // The chat account is named by the numeric server id with "chat-"+id as password, which is
        // exactly what chatLogin signs in with later.
        String id = String.valueOf(StubServer.addUser("chat" + System.nanoTime() + accounts++, "pw", nickName));
        EMChatManager.getInstance().createAccountOnServer(id, "chat-" + id);
        return id;
    }

    /** Logs the app in as this user: token from the server, and the chat login. */
    private static void loginAs(String id) throws Exception {
        // Logging in on StubServer issues the token stored on the user, so the UserInfo built from
        // getUser carries it into the app's later calls.
        StubServer.login(Integer.parseInt(id));
        MelbeTixApplication.getInstance().setUserInfo(
                GsonUtil.fromJsonClass(StubServer.getUser(Integer.parseInt(id)).toString(), UserInfo.class));
        chatLogin(id);
    }

    private static void chatLogin(String id) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // Logging out first ends any session left by an earlier test or by otherSide, so each
        // login starts fresh.
        EMChatManager.getInstance().logout();
        // Only onSuccess counts down; an error leaves the latch as it is, so the await below fails
        // after 10 s.
        EMChatManager.getInstance().login(id, "chat-" + id, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // await returns false on timeout, which turns a callback that never comes into a failed
        // assertion.
        assertTrue("chat login failed", done.await(10, TimeUnit.SECONDS));
    }

    private static ListView listIn(Activity activity, int containerId) {
        // ViewGroup.getChildAt returns null while the container has no child yet, which is why
        // callers check for null before using the list.
        return (ListView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static TeamMembers member(String id, String nickName) {
        // Only the id and nickname are filled, the fields the chat screen reads from
        // "simpleuserinfo".
        TeamMembers member = new TeamMembers();
        member.setUserId(Integer.parseInt(id));
        member.setNickName(nickName);
        return member;
    }

    /** Types into the chat screen and sends; waits until the stand-in has delivered it. */
    private static void send(ChatActivity chat, String content) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(content);
        // The wait requires a count of exactly 1 with status SUCCESS, so it assumes the chat
        // starts empty; a message still in progress keeps the loop going.
        chat.findViewById(R.id.btn_send).performClick();
        final ListView messages = (ListView) chat.findViewById(R.id.message_list);
        idleUntil(() -> messages.getAdapter().getCount() == 1
                && ((EMMessage) messages.getAdapter().getItem(0)).status == EMMessage.Status.SUCCESS);
        // getView with a null convertView inflates a new row, so the text read is the adapter's
        // own binding.
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals(content, text(row, R.id.tv_chatcontent));
    }

    /** What the other side finds, once logged in there, in its conversation with {@code with}. */
    private static EMConversation otherSide(String other, String with) throws InterruptedException {
        // This replaces the current chat login, so the app is signed in as other from here on.
        chatLogin(other);
        return EMChatManager.getInstance().getConversation(with);
    }

    @Test
    public void conversationListShowsServerNamesAndUnreadCountsAndOpensTheChat() throws Exception {
        String me = newUser("我");
        String friend = newUser("跑友小王");
        loginAs(me);
        // Two messages from the friend: the row should show 2 unread and the later text.
        LocalChatServer.sendText(friend, me, "明早一起跑步?");
        LocalChatServer.sendText(friend, me, "六点公园门口");

        ActivityController<ChatHistoryActivity> controller = Robolectric.buildActivity(ChatHistoryActivity.class).setup();
        ChatHistoryActivity history = controller.get();
        // The first condition waits for the fragment to attach its list, the second for the single
        // conversation row.
        idleUntil(() -> listIn(history, R.id.chat) != null && listIn(history, R.id.chat).getAdapter().getCount() == 1);

        ListView list = listIn(history, R.id.chat);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("跑友小王", text(row, R.id.name));
        assertEquals("2", text(row, R.id.unread_msg_number));
        assertEquals("六点公园门口", text(row, R.id.message));
        assertEquals(View.GONE, history.findViewById(R.id.tv_no_message).getVisibility());

        // A message from someone not yet listed fetches names again and refreshes the list.
        String newcomer = newUser("新队友");
        LocalChatServer.sendText(newcomer, me, "你好");
        // The newest conversation comes first, so the newcomer is row 0 and the friend moves to
        // row 1.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("新队友", text(list.getAdapter().getView(0, null, list), R.id.name));

        // Clicking position 1 opens the friend's chat; chatType 1 is the one-to-one kind, as the
        // group test passes 2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent chat = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend, chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        // The rest of the lifecycle is run so the screen is stopped and destroyed before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void textToAUserShowsInTheChatAndInTheOtherSidesConversation() throws Exception {
        String me = newUser("我");
        String friend = newUser("跑友小李");
        loginAs(me);
        ArrayList<TeamMembers> users = new ArrayList<>();
        users.add(member(friend, "跑友小李"));
        users.add(member(me, "我"));
        // "simpleuserinfo" lists both sides with the friend first; the title shown is the friend's
        // nickname.
        Intent intent = new Intent().putExtra("userId", friend).putExtra("chatType", 1).putExtra("isGroup", false)
                .putExtra("simpleuserinfo", users);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("跑友小李", ((TextView) chat.findViewById(R.id.ease_title)).getText().toString());
        send(chat, "今晚十公里");

        // From here the app is signed in as the friend, whose conversation with the sender is
        // keyed by the sender's id.
        EMConversation there = otherSide(friend, me);
        assertEquals("今晚十公里", ((TextMessageBody) there.getLastMessage().getBody()).getMessage());
        // One unread message, since the friend never opened the chat.
        assertEquals(1, there.getUnreadMsgCount());
    }

    @Test
    public void textToATeamGroupReachesTheOtherMembers() throws Exception {
        String me = newUser("队长");
        String teammate = newUser("队员");
        loginAs(me);
        // The group is created by the current user with the teammate as its other member.
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("晨跑队", "", new String[]{teammate}, false, 50);
        // The team screen passes the members as the server lists them.
        List<String> replies = new ArrayList<>();
        // fetchUsersByIds takes ids joined by commas; the raw reply string goes unparsed into
        // "memberDate", as the team screen passes it.
        WeimaApi.fetchUsersByIds(MelbeTixApplication.getInstance(), me + "," + teammate, replies::add);
        idleUntil(() -> !replies.isEmpty());
        Intent intent = new Intent().putExtra("userId", group.getGroupId()).putExtra("chatType", 2)
                .putExtra("isGroup", true).putExtra("teamID", "7").putExtra("memberDate", replies.get(0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("晨跑队", ((TextView) chat.findViewById(R.id.ease_title)).getText().toString());
        send(chat, "周六集合");
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        // The sender shown in the row is the server nickname taken from memberDate, not the chat
        // id.
        assertEquals("队长", text(messages.getAdapter().getView(0, null, messages), R.id.tv_userid));

        EMConversation there = otherSide(teammate, group.getGroupId());
        assertTrue(there.isGroup());
        assertEquals("周六集合", ((TextMessageBody) there.getLastMessage().getBody()).getMessage());
        // The sender's chat id equals its server id, since newUser names chat accounts that way.
        assertEquals(me, there.getLastMessage().getFrom());
    }

    @Test
    public void chatLoginThenTabsThenLogout() throws Exception {
        String me = newUser("演示");
        // Logging out first makes the login screen perform its own chat login.
        EMChatManager.getInstance().logout();
        // Sent from an account that newUser did not make; the list later shows this id as the
        // name.
        LocalChatServer.sendText("easeuitest3", me, "你好");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(me);
        ((EditText) login.findViewById(R.id.et_password)).setText("chat-" + me);
        // The login screen is given the chat id and chat password, not a phone number.
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the sign that login completed and the next screen was
        // started.
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(EMChat.getInstance().isLoggedIn());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversations tab shows first, with the one message from easeuitest3.
        idleUntil(() -> listIn(main, R.id.fragment_container).getAdapter().getCount() == 1);
        ListView conversations = listIn(main, R.id.fragment_container);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("easeuitest3", text(row, R.id.name));
        assertEquals("1", text(row, R.id.unread_msg_number));
        // a tapped conversation opens its chat, named by the user id
        conversations.performItemClick(row, 0, 0);
        // The intent MainActivity started is used to build the ChatActivity that the tap would
        // open.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("easeuitest3", ((TextView) chat.findViewById(R.id.ease_title)).getText().toString());
        assertEquals(1, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());

        main.findViewById(R.id.btn_address_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) main.findViewById(R.id.fragment_container);
        // Switching tabs hides the conversation list (child 0) and shows the contact list (child
        // 1) in the same container.
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        ListView contacts = (ListView) container.getChildAt(1);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals(10, contacts.getAdapter().getCount());
        assertTrue(main.findViewById(R.id.btn_address_list).isSelected());
        assertFalse(main.findViewById(R.id.btn_conversation).isSelected());

        main.findViewById(R.id.btn_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings tab adds its fragment during the idle above, so the logout button exists
        // only now.
        View logout = main.findViewById(R.id.btn_logout);
        assertNotNull(logout);
        logout.performClick();
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda store the intent it finds, since locals captured by a
        // lambda must be effectively final.
        idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertTrue(main.isFinishing());
        assertFalse(EMChat.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void closedHistoryTakesNoMoreEventsAndBackLeavesAGroupChatWithoutMembers() throws Exception {
        String me = newUser("我");
        loginAs(me);
        ActivityController<ChatHistoryActivity> controller = Robolectric.buildActivity(ChatHistoryActivity.class).setup();
        // Waiting only for the list, because with no conversations the empty label is what shows.
        idleUntil(() -> listIn(controller.get(), R.id.chat) != null);
        View empty = controller.get().findViewById(R.id.tv_no_message);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The history screen is destroyed before the message arrives.
        controller.pause().stop().destroy();
        CountDownLatch delivered = new CountDownLatch(1);
        // A listener registered after the destroy reports when the event has been dispatched, so
        // the check below runs after the old screen had its chance to react.
        EMEventListener after = event -> delivered.countDown();
        EMChatManager.getInstance().registerEventListener(after);
        LocalChatServer.sendText(newUser("新人"), me, "你好");
        assertTrue(delivered.await(10, TimeUnit.SECONDS));
        EMChatManager.getInstance().unregisterEventListener(after);
        shadowOf(Looper.getMainLooper()).idle();
        // Still visible: the destroyed screen did not refresh on the new conversation.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A group chat opened without member extras; back must still finish it.
        Intent intent = new Intent().putExtra("userId", "g1").putExtra("chatType", 2).putExtra("isGroup", true);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void historyAdapterBuildsRowsAndAGroupRowKeepsNoAvatarFromTheRowItReuses() throws Exception {
        String me = newUser("我");
        String friend = newUser("跑友");
        loginAs(me);
        LocalChatServer.sendText(friend, me, "早上好");
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("晨跑队", "", new String[]{friend}, false, 50);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is used directly, with the one-to-one conversation at position 0 and the
        // group at 1.
        ChatAllHistoryAdapter adapter = new ChatAllHistoryAdapter(activity);
        adapter.add(EMChatManager.getInstance().getConversation(friend));
        adapter.add(EMChatManager.getInstance().getConversation(group.getGroupId()));
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("早上好", text(row, R.id.message));
        assertNotNull(((ImageView) row.findViewById(R.id.avatar)).getDrawable());
        // Passing row as convertView makes the adapter reuse it, and the same view comes back
        // bound to the group.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("晨跑队", text(row, R.id.name));
        // The avatar set by the one-to-one binding must be cleared for the group row.
        assertNull(((ImageView) row.findViewById(R.id.avatar)).getDrawable());
    }
}
