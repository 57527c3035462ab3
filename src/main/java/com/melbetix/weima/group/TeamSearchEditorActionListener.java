/*
 * Handles the action key on the team search field. Empty text shows a prompt and consumes the
 * action, a search action hides the keyboard and runs the activity's team search, and any other
 * action is left to the system.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melbetix.weima.utils.ToastUtils;

/**
 * 搜索键盘动作回调
 */
class TeamSearchEditorActionListener implements TextView.OnEditorActionListener {
    final TeamSearchActivity activity;

    TeamSearchEditorActionListener(TeamSearchActivity teamSearchActivity) {
        activity = teamSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // This check comes before the action id, so any editor action on an empty field is
        // consumed with the prompt.
        if (TextUtils.isEmpty(v.getText())) {
            ToastUtils.show(activity, "请输入关键字后搜索..");
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // hide virtual keyboard
            InputMethodManager inputManager =
                    (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active, using the field's own
            // window token.
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(
                        v.getApplicationWindowToken(), 0);
            }
            activity.searchTeams();

            handled = true;
        }
        // Returning false for non-search actions lets the default handling run.
        return handled;
    }
}
