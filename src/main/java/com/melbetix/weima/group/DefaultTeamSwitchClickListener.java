/*
 * Handles taps on the team details default-team switch. When the switch is already on, it shows a
 * notice dialog and leaves the switch on. Otherwise it sends a set-default request with the
 * current user id and team id; SetDefaultTeamResponseListener opens the switch only if the reply
 * reports success.
 */
package com.melbetix.weima.group;

import android.view.View;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.api.WeimaApi;

import me.drakeet.materialdialog.MaterialDialog;

class DefaultTeamSwitchClickListener implements View.OnClickListener{

    final TeamDetailsActivity activity;

    DefaultTeamSwitchClickListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.defaultTeamSwitch.isSwitchOpen())
        {
            // The activity's dialog field is reused when set; the dismiss listeners reset it to
            // null, so a new dialog is built after each dismissal.
            if (activity.dialog == null)
            {
                activity.dialog = new MaterialDialog(activity);
            }
            activity.dialog.setTitle("提示").setPositiveButton("知道了", new DefaultTeamDialogDismissListener(this)).setMessage("当前默认队伍不能取消,如需更换,则到别的队伍设置默认队伍,当前队伍的默认属性会自动取消.").show();

        } else
        {
            // The switch is not flipped here; it opens only inside the response listener after
            // success.
            WeimaApi.setDefaultTeam(activity, MelbeTixApplication.getInstance().getUserInfo().getUserId(), activity.team.getId(), new SetDefaultTeamResponseListener(this));
        }
    }


}
