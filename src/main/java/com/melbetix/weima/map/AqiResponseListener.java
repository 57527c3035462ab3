package com.melbetix.weima.map;

import com.android.volley.Response;

class AqiResponseListener implements Response.Listener {
    final SportsFragment fragment;

    AqiResponseListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleAqiResult((String) response);
    }

    public void handleAqiResult(String result) {
        // Ignored while the fragment is being removed, so handleAqiResponse never runs on a departing
        // fragment.
        if (fragment.isRemoving()) {
            return;
        }

        // A null response is dropped.
        if (result != null) {
            fragment.handleAqiResponse(result);
        }
    }
}
