/*
 * Share callbacks for the sport result screen. Success shows the succeed toast, while an error or
 * a cancel both show the failed toast.
 */
package com.melbetix.weima.map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
    final SportResultActivity activity;

    ShareResultListener(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Every outcome, this one included, finishes the activity, so the result screen closes
        // after each share attempt and has to be opened again to retry.
        ToastUtils.showToast(activity, R.string.result_toast_succeed);
        activity.finish();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(activity, R.string.result_toast_failed);
        activity.finish();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(activity, R.string.result_toast_failed);
        activity.finish();
    }
}
