/*
 * Volley listener for a page of dynamics. A non-null body goes to the fragment's onDynamicsLoaded,
 * and then the host activity's loading indicator is hidden.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;

class TeamDynamicLoadResponseListener implements Response.Listener {

    final TeamDynamicFragment fragment;

    TeamDynamicLoadResponseListener(TeamDynamicFragment fragment) {
        this.fragment = fragment;
    }

    public void handleLoadResponse(String response) {
        // A hidden fragment or a null body skips both parsing and the loading dismissal; the host
        // must be a TeamDetailsActivity for the cast.
        if (!fragment.isHidden() && response != null) {
            fragment.onDynamicsLoaded(response);
            ((TeamDetailsActivity) fragment.getActivity()).dismissLoading();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleLoadResponse((String) response);
    }


}
