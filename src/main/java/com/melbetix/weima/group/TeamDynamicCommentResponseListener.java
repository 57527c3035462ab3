/*
 * Volley listener for a posted comment. A non-null body is passed, with the row position, to the
 * fragment's onCommentResult, and then the host activity's loading indicator is hidden.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;

class TeamDynamicCommentResponseListener implements Response.Listener{
    final TeamDynamicFragment fragment;
    final int position;
    TeamDynamicCommentResponseListener(TeamDynamicFragment fragment, int position){
        this.fragment=fragment;
        this.position=position;
    }

    public void handleCommentResponse(String response) {
        // A null body or a hidden fragment skips both the result handling and the loading
        // dismissal; the host must be a TeamDetailsActivity for the cast.
        if (response != null && !fragment.isHidden()) {
            fragment.onCommentResult(response, position);
            ((TeamDetailsActivity) fragment.getActivity()).dismissLoading();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleCommentResponse((String) response);

    }
}
