/*
 * Finishes a team-list request for the fragment. It closes any showing loading dialog, stops the
 * refresh or load-more indicator that matches the request, and passes a non-null body to the
 * fragment with the list name and refresh flag.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;

/**
 * 群组请求结果回调
 */
class GroupRequestResponseListener implements Response.Listener<String> {
    final GroupFragment fragment;
    final boolean refresh;
    final String which;

    GroupRequestResponseListener(GroupFragment groupFragment, boolean refresh,
                                 String which) {
        fragment = groupFragment;
        this.refresh = refresh;
        this.which = which;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }


    public void handleResult(String result) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // The dialog is closed first, so a hidden fragment still loses it even though the list
        // update is skipped.
        if (fragment.isHidden()) {
            return;
        }
        if (fragment.recyclerView != null) {
            // The flag fixed when the request was made decides which indicator is completed.
            if (!refresh) {
                fragment.recyclerView.loadMoreComplete();
            } else {
                fragment.recyclerView.refreshComplete();
            }
        }
        // A null result only stops the indicators and leaves the list as it was.
        if (result != null) {
            fragment.handleResponse(result, which, refresh);
        }
    }
}
