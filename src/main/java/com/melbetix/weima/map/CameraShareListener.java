/*
 * Turns share callbacks for camera photos into messages on the activity's shareHandler. A failure
 * sends code 3 with the error text and a cancel sends code 2. A completed share sends no message.
 */
package com.melbetix.weima.map;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

class CameraShareListener implements PlatformActionListener {
    final CameraSportActivity activity;

    CameraShareListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        Logger.t("Camera").d("share * " + throwable.toString());
        // msg.obj holds the error text, but ShareResultHandler's case 3 shows only a fixed toast.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = throwable.getMessage();
        activity.shareHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.shareHandler.sendEmptyMessage(2);
    }
}
