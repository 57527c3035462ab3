/*
 * Sends a tap on a conversation in the history list to ChatHistoryActivity.openChat, passing that
 * conversation's user name as the chat target.
 */
package com.melbetix.weima.easemob;

import com.easemob.ImageView.ui.EaseConversationListFragment;
import com.easemob.chat.EMConversation;

class ConversationClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {

    final ChatHistoryActivity activity;

    ConversationClickListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        activity.openChat(conversation.getUserName());
    }
}
