/*
 * Dismiss handler that logs the user out through NavigationActivity.logout() whenever its dialog
 * closes, whatever closed it.
 */
package com.melbetix.weima;

import android.content.DialogInterface;

class NavigationDismissListener implements DialogInterface.OnDismissListener {
    final NavigationActivity navigationActivity;

    NavigationDismissListener(NavigationActivity activity) {
        navigationActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        navigationActivity.logout();
    }
}
