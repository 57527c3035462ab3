/*
 * Hosts one EaseChatFragment for a chat. onCreate keeps the "userId" extra, and initChat builds a
 * list of two maps keyed by user id string from either group member JSON or a serialized list of
 * TeamMembers. showChatFragment hands that list, the click listener and all intent extras to a new
 * fragment added to the container. For a group chat without member data no fragment is created,
 * and back press then falls to the activity.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.ImageView.ui.EaseBaseActivity;
import com.easemob.ImageView.ui.EaseChatFragment;
import com.easemob.ImageView.widget.EaseChatMessageList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.JsonUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ChatActivity extends EaseBaseActivity {

    private EaseChatFragment chatFragment;

    private List<HashMap<String, String>> userInfoList;

    private String chatUserId;

    /**
     * Set only for group chats, from the "teamID" extra.
     */
    String teamId;

    /**
     * Handed to the chat fragment to receive clicks on items of the message list.
     */
    EaseChatMessageList.MessageListItemClickListener messageClickListener = new ChatMessageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Logger.i("ChatonCreate = ");

        // getExtras must not be null, so the launching intent needs at least one extra.
        chatUserId = getIntent().getExtras().getString("userId");
        initChat();
    }

    @Override
    protected void onDestroy() {
        if (chatFragment != null) {
            chatFragment = null;
        }
        if (userInfoList != null) {
            userInfoList = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = MelbeTixApplication.getInstance().getUserInfo().getUserId();
        // Compares the chat's user id with the signed-in user's id. On a match the default
        // handling runs; otherwise this screen closes and starts again with the new intent, so its
        // extras go through onCreate and initChat once more.
        if (chatUserId.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment; only a group chat opened without member data has none.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    private void initChat() {
        Boolean isGroup = getIntent().getExtras().getBoolean("isGroup", false);
        if (isGroup) {
            teamId = getIntent().getStringExtra("teamID");
            // The extra key is "memberDate"; its value is a JSON object whose "data" array lists
            // the group's members.
            String memberData = getIntent().getStringExtra("memberDate");
            if (memberData != null) {
                loadMembersFromJson(memberData);
            }

        } else {
            // Unchecked cast. Without the list (the demo's MainActivity sends only "userId") the
            // maps are empty and names fall back to user ids.
            ArrayList<TeamMembers> membersArrayList = (ArrayList<TeamMembers>) getIntent().getExtras().getSerializable("simpleuserinfo");
            buildUserMapsFromArrayList(membersArrayList != null ? membersArrayList : new ArrayList<TeamMembers>());
        }
    }

    private void loadMembersFromJson(String response) {
        // Date values in the member JSON must follow this pattern to map onto Date fields.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JSONArray array = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response), "data");
        Type type = new ChatMembersTypeToken(this).getType();
        List<TeamMembers> members = gson.fromJson(array.toString(), type);
        buildUserMaps(members);
    }

    private void buildUserMaps(List<TeamMembers> members) {
        HashMap<String, String> headInfo = new HashMap<String, String>();
        HashMap<String, String> nickInfo = new HashMap<String, String>();
        userInfoList = new ArrayList<HashMap<String, String>>();
        // Each member adds its logo URL and nickname under its id string, so user 42 becomes key
        // "42"; a repeated id keeps the later member's values.
        for (int i = 0; i < members.size(); i++) {
            headInfo.put("" + members.get(i).getUserId(), members.get(i).getLogoUrl());
            nickInfo.put("" + members.get(i).getUserId(), members.get(i).getNickName());
        }
        // The fragment receives avatar URLs at index 0 and nicknames at index 1, so this order
        // must be kept.
        userInfoList.add(0, headInfo);
        userInfoList.add(1, nickInfo);
        showChatFragment();
    }

    private void buildUserMapsFromArrayList(ArrayList<TeamMembers> members) {
        if (members != null) {
            HashMap<String, String> headInfo = new HashMap<String, String>();
            HashMap<String, String> nickInfo = new HashMap<String, String>();
            userInfoList = new ArrayList<HashMap<String, String>>();
            for (TeamMembers member : members) {
                headInfo.put("" + member.getUserId(), member.getLogoUrl());
                nickInfo.put("" + member.getUserId(), member.getNickName());
            }
            userInfoList.add(0, headInfo);
            userInfoList.add(1, nickInfo);
            showChatFragment();
        }
    }

    private void showChatFragment() {
        chatFragment = new EaseChatFragment(messageClickListener, userInfoList);
        // All extras of the launching intent, such as "userId" and "isGroup", become the
        // fragment's arguments.
        chatFragment.setArguments(getIntent().getExtras());
        // commit only schedules the add; the fragment attaches after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

}
