package com.melbetix.weima.group;

import android.annotation.TargetApi;
import android.view.View;

import com.melbetix.weima.view.IMMListenerLinearLayout;

class TeamDynamicKeyboardListener implements IMMListenerLinearLayout.KeyboardListener {
    final TeamDynamicFragment fragment;
    TeamDynamicKeyboardListener(TeamDynamicFragment fragment){
        this.fragment=fragment;
    }

    @TargetApi(19)
    @Override
    public void onKeyboardShown(int oldHeight, int height) {
        // Returns early only when height is back at the original height and oldHeight is above it.
        // Every other size change closes the comment input.
        if (oldHeight > fragment.originalHeight && height == fragment.originalHeight)
            return;

        // Before the comment views exist there is nothing to hide.
        if (fragment.commentViews == null) return;

        fragment.commentHidden = true;
        fragment.commentViews.get(0).setVisibility(View.GONE);
        fragment.commentPanel.close();
    }

    @Override
    public void onKeyboardHidden() {
    }
}
