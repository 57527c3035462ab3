/*
 * Shutter button handler: a pending captured photo is passed to handleCapturedPhoto with false;
 * otherwise a picture is taken, and PictureCallback receives the JPEG data.
 */
package com.melbetix.weima.map;

import android.view.View;

import com.melbetix.weima.utils.ToastUtils;

class TakePictureClickListener implements View.OnClickListener {
    final CameraSportActivity activity;

    TakePictureClickListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.capturedPhoto != null) {
            CameraSportActivity.handleCapturedPhoto(activity, false);
        } else {
            try {
                activity.camera.takePicture(null, null, activity.new PictureCallback());
            } catch (Throwable t) {
                // On failure the user sees a retry toast and the preview is restarted so another
                // shot can be taken; a failed restart is ignored silently.
                t.printStackTrace();
                ToastUtils.showToast(activity, "拍照失败，请重试！");
                try {
                    activity.camera.startPreview();
                } catch (Throwable t2) {
                }
            }
        }
    }
}
