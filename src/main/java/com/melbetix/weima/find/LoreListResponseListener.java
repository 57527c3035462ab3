/*
 * Volley listener for the lore list request of LoreofRunningActivity. With the raw Listener type,
 * onResponse receives an Object, casts it to String and passes it through the same null and
 * finishing checks as the banner listener.
 */
package com.melbetix.weima.find;

import com.android.volley.Response;

class LoreListResponseListener implements Response.Listener {

    final LoreofRunningActivity activity;

    LoreListResponseListener(LoreofRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        // The request must deliver a String; any other type throws ClassCastException.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Ignores null results and any that arrive once the activity is finishing.
        if (response == null || activity.isFinishing()) {
            return;
        }
        activity.onListResponse(response);
    }
}
