/*
 * Click listener that hands every tap to the result activity's showDiscardDialog; it holds only
 * that activity and keeps no state of its own.
 */
package com.melbetix.weima.map;

import android.view.View;

/**
 * Back button handler that opens the result screen's discard dialog.
 */
class ResultDiscardClickListener implements View.OnClickListener {
    final SportResultActivity activity;

    ResultDiscardClickListener(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDiscardDialog();
    }
}
