/*
 * Volley listener for the chat member list request. onResponse forwards to handleResponse, which
 * is public so the same filtering can be applied when it is called directly. Accepted replies are
 * handed to ChatHistoryActivity as raw strings.
 */
package com.melbetix.weima.easemob;

import com.android.volley.Response;

class ChatUsersResponseListener implements Response.Listener<String> {
    final ChatHistoryActivity activity;

    ChatUsersResponseListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // Null responses, and responses arriving once the activity is finishing, never reach
        // handleMembersResponse.
        if (response != null && !activity.isFinishing()) {
            activity.handleMembersResponse(response);
        }
    }
}
