/*
 * Discards a captured photo so another can be taken: deletes its file, hides and clears the photo
 * view and its layout, closes the share dialog and restarts the camera preview.
 */
package com.melbetix.weima.map;

import android.text.TextUtils;
import android.view.View;

import com.melbetix.weima.utils.FileUtil;
import com.melbetix.weima.utils.cam.PhotoItem;

class RetakeClickListener implements View.OnClickListener {
    final CameraSportActivity activity;
    final PhotoItem item;

    RetakeClickListener(CameraSportActivity activity, PhotoItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty covers both null and empty paths, so deletion is skipped for either.
        if (!TextUtils.isEmpty(item.getPath())) {
            FileUtil.deleteFileOrDir(item.getPath());
        }
        activity.photoView.setVisibility(View.GONE);
        // Setting null drops the view's reference to the photo bitmap.
        activity.photoView.setImageBitmap(null);
        activity.photoLayout.setVisibility(View.GONE);
        activity.shareDialog.dismiss();
        activity.camera.startPreview();
    }
}
