/*
 * Volley listener for the set-default-team request. onResponse casts the body to String. On
 * success, handleSetDefaultResponse opens the switch, marks the cached team as default, shows a
 * toast and calls notifyTeamChanged.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

class SetDefaultTeamResponseListener implements Response.Listener
{

    final DefaultTeamSwitchClickListener parent;

    SetDefaultTeamResponseListener(DefaultTeamSwitchClickListener parent)
    {
        this.parent = parent;
    }

    public void handleSetDefaultResponse(String response)
    {
        // Non-success replies do nothing at all: no toast, and the switch stays off.
        if (JsonUtils.isSuccess(response))
        {
            parent.activity.defaultTeamSwitch.openSwitch();
            // Keeps the cached team entity in step with the switch state.
            parent.activity.team.setDefaultTeam(true);
            ToastUtils.show(parent.activity, "设置默认队伍成功!");
            parent.activity.notifyTeamChanged();
        }
    }

    @Override
    public void onResponse(Object response)
    {
        handleSetDefaultResponse((String) response);
    }
}
