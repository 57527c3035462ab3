/*
 * Resets one of three certificate photo slots on the TeamCertificateActivity when clicked, putting
 * the placeholder image back and clearing the stored photo, then closes the activity's photo menu.
 */
package com.melbetix.weima.group;

import android.view.View;

import com.melbetix.weima.R;

class CertificatePhotoResetListener implements View.OnClickListener {
    final TeamCertificateActivity activity;
    final int photoIndex;

    CertificatePhotoResetListener(TeamCertificateActivity activity, int photoIndex) {
        this.activity = activity;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onClick(View v) {
        // photoIndex 0, 1 and 2 select the first, second and third slot; any other value resets
        // nothing, but the menu is still dismissed.
        switch (photoIndex) {
            case 0:
                activity.firstPhotoView.setImageResource(R.drawable.icon_apply_photograph);
                activity.firstPhoto = null;
                break;
            case 1:
                activity.secondPhotoView.setImageResource(R.drawable.icon_apply_photograph);
                activity.secondPhoto = null;
                break;
            case 2:
                activity.thirdPhotoView.setImageResource(R.drawable.icon_apply_photograph);
                activity.thirdPhoto = null;
                break;
        }
        activity.photoMenu.dismiss();
    }
}
