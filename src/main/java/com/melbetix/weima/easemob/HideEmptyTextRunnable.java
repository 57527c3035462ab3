/*
 * Packs the view change as a Runnable so it can be posted to the UI thread. Only the thread that
 * owns emptyText may change its visibility, so run must execute there.
 */
package com.melbetix.weima.easemob;

import android.view.View;

/**
 * Hides ChatHistoryActivity's emptyText. GONE also frees its layout space, unlike INVISIBLE.
 */
class HideEmptyTextRunnable implements Runnable {
    final ChatHistoryActivity activity;

    HideEmptyTextRunnable(ChatHistoryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emptyText.setVisibility(View.GONE);
    }
}
