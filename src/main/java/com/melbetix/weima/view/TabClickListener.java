/*
 * Handles a click on one tab of a TabChange by finding the clicked view's index, telling the
 * listener and then refreshing every tab's checked state and text color.
 */
package com.melbetix.weima.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabChange tabChange;

    TabClickListener(TabChange tabChange) {
        this.tabChange = tabChange;
    }

    @Override
    public void onClick(View v) {
        int tabIndex = tabChange.tabs.indexOf(v);
        final boolean isReselect = tabIndex == tabChange.currentTab;
        // A click on the tab that is already selected does nothing unless allowReselect is set.
        if (tabChange.allowReselect || !isReselect) {
            // The listener runs before currentTab changes, so inside the callback getCurrentTab
            // still returns the old index.
            if (tabChange.listener != null) {
                tabChange.listener.onTabChanged(tabIndex);
            }
            tabChange.currentTab = tabIndex;
            tabChange.refreshTabs();
        }
    }
}
