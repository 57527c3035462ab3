/*
 * Runs on the UI thread after a group join fails: logs the exception, hides the activity's loading
 * indicator and shows a toast, reaching the activity through the joining task.
 */
package com.melbetix.weima.group;

import com.easemob.exceptions.EaseMobException;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

class JoinFailedRunnable implements Runnable {
    final JoinGroupRunnable task;
    final EaseMobException exception;

    JoinFailedRunnable(JoinGroupRunnable onJoinFailedRunnable, EaseMobException exception) {
        task = onJoinFailedRunnable;
        this.exception = exception;
    }

    @Override
    public void run() {
        Logger.e(exception.toString());
        task.activity.dismissLoading();
        ToastUtils.show(task.activity, "加入失败");
    }
}
