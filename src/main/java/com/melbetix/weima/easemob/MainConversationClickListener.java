/*
 * Opens ChatActivity for a conversation tapped in MainActivity's conversation list. The
 * conversation's user name goes in the "userId" extra, the same key MainContactClickListener uses.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;

import com.easemob.ImageView.ui.EaseConversationListFragment;
import com.easemob.chat.EMConversation;

class MainConversationClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {
    final MainActivity activity;

    MainConversationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId",
                                                                                 conversation.getUserName()));
    }
}
