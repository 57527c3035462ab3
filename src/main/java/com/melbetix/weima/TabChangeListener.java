/*
 * Forwards tab selections to NavigationActivity.showTab and skips the call when the chosen index
 * already equals tabChange's current tab, so reselecting the open tab does nothing.
 */
package com.melbetix.weima;

import com.melbetix.weima.view.TabChange;

class TabChangeListener implements TabChange.OnTabChangedListener {
    final NavigationActivity navigationActivity;

    TabChangeListener(NavigationActivity activity) {
        navigationActivity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        if (index != navigationActivity.tabChange.getCurrentTab()) {
            navigationActivity.showTab(index);
        }
    }
}
