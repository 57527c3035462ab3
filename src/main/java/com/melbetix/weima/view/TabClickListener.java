package com.melbetix.weima.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabChange tabs;

    TabClickListener(TabChange tabChange) {
        tabs = tabChange;
    }

    @Override
    public void onClick(View v) {
        int tabIndex = tabs.tabs.indexOf(v);
        final boolean isReselect = tabIndex == tabs.currentTab;
        // Reselecting the current tab notifies only when allowReselect is set.
        if (tabs.allowReselect || !isReselect) {
            if (tabs.listener != null) {
                // Called before currentTab changes, so getCurrentTab still returns the old index
                // inside the callback.
                tabs.listener.onTabChanged(tabIndex);
            }
            tabs.currentTab = tabIndex;
            tabs.refreshTabs();
        }
    }
}
