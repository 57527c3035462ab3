/*
 * Receives ShareSDK's result for a share started in MainActivity. It maps the three outcomes to
 * two string resources. Only completion counts as success, so the user sees the same failure toast
 * for an error and for a cancel.
 */
package com.melbetix.weima.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

import java.util.HashMap;

/**
 * Tells the outcome of MainActivity's share with a toast.
 */
class ShareCallback implements PlatformActionListener {
    final MainActivity activity;

    ShareCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        ToastUtils.showToast(activity, R.string.result_toast_succeed);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtils.showToast(activity, R.string.result_toast_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel reuses the failure string, so the user cannot tell a cancelled share from a
        // failed one.
        ToastUtils.showToast(activity, R.string.result_toast_failed);
    }
}
