/*
 * When run, asks the input method manager to show the soft keyboard for the team search activity's
 * input field.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出软键盘
 */
class SearchKeyboardShowRunnable implements Runnable {
    final TeamSearchActivity activity;

    SearchKeyboardShowRunnable(TeamSearchActivity teamSearchActivity) {
        activity = teamSearchActivity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager =
                (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 requests a plain show; it only takes effect when searchInput can take focus in a
        // visible window.
        inputManager.showSoftInput(activity.searchInput, 0);
    }
}
