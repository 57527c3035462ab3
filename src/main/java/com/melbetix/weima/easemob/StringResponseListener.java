package com.melbetix.weima.easemob;

import com.android.volley.Response;

class StringResponseListener implements Response.Listener<String> {
    final ChatHistoryActivity activity;

    StringResponseListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // Null responses, and responses arriving once the activity is finishing, never reach
        // showHistory.
        if (response != null && !activity.isFinishing()) {
            activity.handleMembersResponse(response);
        }
    }
}
