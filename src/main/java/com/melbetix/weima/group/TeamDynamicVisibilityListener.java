/*
 * Hides the activity's header and footer views when the dynamics fragment reports onHide, and
 * shows both again on onShow.
 */
package com.melbetix.weima.group;

import android.view.View;

class TeamDynamicVisibilityListener implements TeamDynamicFragment.VisibilityListener
{
    final TeamDetailsActivity activity;

    TeamDynamicVisibilityListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onHide()
    {
        activity.headerView.setVisibility(View.GONE);
        activity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onShow()
    {
        activity.headerView.setVisibility(View.VISIBLE);
        activity.footerView.setVisibility(View.VISIBLE);
    }
}
