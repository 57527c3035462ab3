/*
 * Volley listener for the banner request of LoreofRunningActivity. The raw Listener type makes
 * onResponse take an Object, which is cast and then filtered before onBannerResponse sees it.
 */
package com.melbetix.weima.find;

import com.android.volley.Response;

class BannerResponseListener implements Response.Listener {


    final LoreofRunningActivity activity;

    BannerResponseListener(LoreofRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        // The request must deliver a String; any other type throws ClassCastException.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Drops null results and those arriving after the activity began finishing.
        if (response == null || activity.isFinishing()) {
            return;
        }
        activity.onBannerResponse(response);
    }
}
