/*
 * Editor action handler for the comment input that hides entry 0 of the fragment's commentViews
 * for one matching action id.
 */
package com.melbetix.weima.group;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TeamDynamicEditorActionListener implements TextView.OnEditorActionListener{
    final TeamDynamicFragment fragment;
    TeamDynamicEditorActionListener(TeamDynamicFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only an actionId equal to EditorInfo.IME_FLAG_NO_ENTER_ACTION hides the view; other
        // actions change nothing.
        if (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
            fragment.commentViews.get(0).setVisibility(View.GONE);
        }
        // Returning true consumes every editor action, so the default handling never runs.
        return true;
    }
}
