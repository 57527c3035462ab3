/*
 * Positive-button handler of the default-team notice dialog: dismisses the activity's shared
 * dialog and nulls the field, so the next tap builds a new one.
 */
package com.melbetix.weima.group;

import android.view.View;

class DefaultTeamDialogDismissListener implements View.OnClickListener
{
    final DefaultTeamSwitchClickListener parent;

    DefaultTeamDialogDismissListener(DefaultTeamSwitchClickListener parent)
    {
        this.parent = parent;
    }
    @Override
    public void onClick(View view) {
        parent.activity.dialog.dismiss();
        parent.activity.dialog = null;
    }
}
