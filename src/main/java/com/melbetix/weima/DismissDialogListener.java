/*
 * Click handler that closes the MaterialDialog given to its constructor, rather than
 * navigationActivity.dialog as the other dialog listeners do.
 */
package com.melbetix.weima;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

class DismissDialogListener implements View.OnClickListener {
    final NavigationActivity navigationActivity;
    final MaterialDialog dialog;

    DismissDialogListener(NavigationActivity activity, MaterialDialog dialog) {
        navigationActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
