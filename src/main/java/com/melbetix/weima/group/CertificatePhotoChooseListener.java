/*
 * Lets a certificate photo slot be filled: a tap on the menu's choose entry opens photoHelper's
 * pick dialog, then closes the menu that showPhotoMenu built.
 */
package com.melbetix.weima.group;

import android.view.View;

/**
 * Click handler that starts photoHelper and then closes photoMenu.
 */
class CertificatePhotoChooseListener implements View.OnClickListener {
   final TeamCertificateActivity activity;

    CertificatePhotoChooseListener(TeamCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // photoHelper starts before photoMenu is dismissed.
        activity.photoHelper.showPickDialog();
        activity.photoMenu.dismiss();
    }
}
