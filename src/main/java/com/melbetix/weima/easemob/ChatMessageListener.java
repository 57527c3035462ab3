/*
 * Handles clicks on items in the chat message list for ChatActivity. Resend and long-press events
 * do nothing, and bubble clicks return false. An avatar tap opens MemberDetailActivity for that
 * user, but only inside a team chat.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;

import com.easemob.ImageView.widget.EaseChatMessageList;
import com.easemob.chat.EMMessage;
import com.melbetix.weima.user.MemberDetailActivity;

class ChatMessageListener implements EaseChatMessageList.MessageListItemClickListener {

    final ChatActivity activity;

    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResendClick(EMMessage message) {
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onBubbleLongClick(EMMessage message) {
    }

    @Override
    public void onUserAvatarClick(String userName) {
        // With no teamId the avatar tap is ignored. Otherwise the intent carries the tapped user
        // name under "userid" and the team ID under "teamID".
        if (activity.teamId != null) {
            Intent intent = new Intent(activity, MemberDetailActivity.class);
            intent.putExtra("userid", userName);
            intent.putExtra("teamID", activity.teamId);
            activity.startActivity(intent);
        }
    }
}
