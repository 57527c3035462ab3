/*
 * Turns share result codes into toasts: 1 shows success, 2 shows cancelled and 3 shows failed.
 * Other codes do nothing, and msg.obj is never read.
 */
package com.melbetix.weima.map;

import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.utils.ToastUtils;

class ShareResultHandler extends Handler {
    final CameraSportActivity activity;

    ShareResultHandler(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These codes match those CameraShareListener posts, which sends only 2 and 3.
        switch (msg.what) {
            case 1: {// 成功
                ToastUtils.showToast(activity, "分享成功");
            }
            break;
            case 2: {// 取消
                ToastUtils.showToast(activity, "取消分享");
            }
            break;
            case 3: {//失败
                ToastUtils.showToast(activity, "分享失败");
            }
            break;
        }
    }
}
