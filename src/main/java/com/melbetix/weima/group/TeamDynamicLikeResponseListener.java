/*
 * Volley callback for one like request. It keeps the list position from click time and passes a
 * non-null string reply to the fragment's onLikeResult unless the fragment is hidden.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;

class TeamDynamicLikeResponseListener implements Response.Listener {

    final TeamDynamicFragment fragment;
    final int position;

    TeamDynamicLikeResponseListener(TeamDynamicFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void handleLikeResponse(String response) {
        // Results for a hidden fragment are dropped. The position is the one captured at request
        // time, so it must still match the list.
        if (response != null && !fragment.isHidden()) {
            fragment.onLikeResult(response, position);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley passes the body as an Object; any type other than String throws
        // ClassCastException here.
        handleLikeResponse((String) response);
    }
}
