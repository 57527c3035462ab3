/*
 * Lists one-to-one chat conversations and loads names and avatars for them from the server.
 * onCreate registers this activity for chat events, then fetchConversationUsers sends the ids of
 * all conversation peers. handleMembersResponse parses the reply, adds the signed-in user, keeps
 * the result in members and builds or refreshes an EaseConversationListFragment through
 * updateConversationList. A new message from a sender not in members sets newMessageReceived and
 * fetches again, while a known sender only redraws the list. Tapping a conversation opens
 * ChatActivity with the collected members.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.ImageView.ui.EaseConversationListFragment;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.JsonUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;

public class ChatHistoryActivity extends BasicActivity implements EMEventListener {

    private EaseConversationListFragment conversationFragment;

    /**
     * Holds every user fetched so far plus the signed-in user, added once per successful reply, so
     * repeated fetches can store the same id more than once; isNotMember and openChat read it.
     */
    private ArrayList<TeamMembers> members;

    /**
     * False until the first new message from an unknown sender; from then on a reply refreshes an
     * existing list fragment instead of adding another.
     */
    private boolean newMessageReceived = false;

    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_history_layout);
        initToolbar(getResources().getString(R.string.message_history));
        members = new ArrayList<TeamMembers>();
        emptyText = (TextView) findViewById(R.id.tv_no_message);

        EMChatManager.getInstance().registerEventListener(this);
        EMChat.getInstance().setAppInited();

        fetchConversationUsers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(final EMNotifierEvent event) {
        // The event arrives on the chat SDK's thread; the view change and the handling below are
        // posted to the UI thread.
        runOnUiThread(new HideEmptyTextRunnable(this));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.getEvent()) {
                    case EventNewMessage:// 普通消息
                        EMMessage message = (EMMessage) event.getData();
                        // An unknown sender needs its name and avatar fetched first; a known
                        // sender only needs the list redrawn.
                        if (isNotMember(message.getFrom())) {
                            newMessageReceived = true;
                            fetchConversationUsers();
                        } else {
                            conversationFragment.refresh();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty text shows only when no conversation passes the filter in getConversations.
        if (getConversations().size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 加载所有聊天记录
     */
    private void setupConversationList(List<HashMap<String, String>> userInfoList) {
        // A new fragment is added to R.id.chat each time this runs; updateConversationList decides
        // when that happens.
        conversationFragment = new EaseConversationListFragment();
        conversationFragment.setUserInfoList(userInfoList);
        getSupportFragmentManager().beginTransaction().add(R.id.chat, conversationFragment).commit();
        conversationFragment.setConversationListItemClickListener(new ConversationClickListener(this));
    }

    /**
     * 打开聊天
     */
    void openChat(String userId) {
        Intent intent = new Intent(this, ChatActivity.class);
        // These extras send ChatActivity down its single-chat path, where it reads
        // "simpleuserinfo" for names and avatars.
        intent.putExtra("chatType", 1);
        intent.putExtra("isGroup", false);
        intent.putExtra("userId", userId);
        Bundle bundle = new Bundle();
        // The list is serialized into the intent, so each TeamMembers must be Serializable.
        bundle.putSerializable("simpleuserinfo", members);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Compares against the string form of each id; with an empty members list every sender counts
     * as unknown.
     */
    private boolean isNotMember(String userId) {
        for (TeamMembers member : members) {
            if (("" + member.getUserId()).equals(userId)) {
                return false;
            }
        }
        return true;
    }

    private List<EMConversation> getConversations() {
        // Hashtable values come back in no fixed order, so the list order can differ between
        // calls.
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<EMConversation> list = new ArrayList<EMConversation>();

        for (EMConversation conversation : conversations.values()) {
            String userName = conversation.getUserName();
            // Keeps only conversations that hold messages, are not with the signed-in user's own
            // id and are not group chats.
            if (conversation.getAllMessages().size() != 0 && !userName.equals(MelbeTixApplication.getInstance().getUserInfo().getUserId()) && !conversation.isGroup()) {
                list.add(conversation);
            }
        }

        return list;
    }

    /**
     * Joins peer user names with commas and no trailing comma: peers 12, 34 and 56 give
     * "12,34,56", and no conversations give an empty string.
     */
    private String getConversationUserIds() {
        String userIds = "";
        List<EMConversation> conversations = getConversations();
        if (conversations != null && conversations.size() != 0) {
            for (int i = 0; i < conversations.size(); i++) {
                if (i == (conversations.size() - 1)) {
                    userIds = userIds + conversations.get(i).getUserName();
                } else {
                    userIds = userIds + conversations.get(i).getUserName() + ",";
                }
            }
        }
        return userIds;
    }

    private void fetchConversationUsers() {
        ChatUsersResponseListener responseListener = new ChatUsersResponseListener(this);
        String userIds = getConversationUserIds();
        // With no conversations the signed-in user's own id is sent, so the request always names
        // at least one user.
        WeimaApi.fetchUsersByIds(this, TextUtils.isEmpty(userIds) ? MelbeTixApplication.getInstance().getUserInfo().getUserId() : userIds, responseListener);
        LoadingDialog.getInstance(this).show();
    }

    final void handleMembersResponse(String response) {
        if (LoadingDialog.getInstance(this).isShowing()) {
            LoadingDialog.getInstance(this).dismiss();
        }

        // A reply that fails JsonUtils.isSuccess only closes the dialog; the list stays as it was.
        if (JsonUtils.isSuccess(response)) {
            Gson gson = new Gson();
            JSONArray array = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response), "data");
            Logger.json(response);
            Type type = new HistoryMembersTypeToken(this).getType();
            List<TeamMembers> items = gson.fromJson(array.toString(), type);
            TeamMembers currentUser = new TeamMembers();
            // The signed-in user is added from the app's user info so that its own messages also
            // get a name and avatar; parseInt throws if the id is not numeric.
            currentUser.setUserId(Integer.parseInt(MelbeTixApplication.getInstance().getUserInfo().getUserId()));
            currentUser.setLogoUrl(MelbeTixApplication.getInstance().getUserInfo().getLogoUrl());
            currentUser.setNickName(MelbeTixApplication.getInstance().getUserInfo().getNickName());
            // items must be a list that accepts add; the type token decides which list class Gson
            // builds.
            items.add(currentUser);
            members.addAll(items);
            updateConversationList(items);
        }
    }

    /**
     * The parameter shadows the field, so the maps hold only the latest reply plus the signed-in
     * user, not every member collected.
     */
    private void updateConversationList(List<TeamMembers> members) {
        List<HashMap<String, String>> userInfoList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> nameMaps = new HashMap<String, String>();
        HashMap<String, String> icons = new HashMap<String, String>();
        for (TeamMembers member : members) {
            nameMaps.put("" + member.getUserId(), member.getNickName());
            icons.put("" + member.getUserId(), member.getLogoUrl());
        }
        // Index 0 holds nicknames and index 1 avatar URLs, each keyed by the user id string.
        userInfoList.add(0, nameMaps);
        userInfoList.add(1, icons);
        // The first reply creates the fragment. After a new message, the existing fragment gets
        // the new maps and is redrawn, or one is created if none exists yet.
        if (!newMessageReceived) {
            setupConversationList(userInfoList);
        } else {
            if (conversationFragment == null) {
                setupConversationList(userInfoList);
            } else {
                conversationFragment.refreshUserList(userInfoList);
                conversationFragment.refresh();
            }

        }
    }

}
