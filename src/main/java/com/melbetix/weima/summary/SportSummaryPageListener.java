/*
 * Keeps the toolbar title in step with the selected indicator tab.
 */
package com.melbetix.weima.summary;

class SportSummaryPageListener implements com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener {
    final SportSummaryActivity activity;

    SportSummaryPageListener(SportSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorPageChange(int lastPosition, int position) {
        if (activity.toolbar != null) {
            // The title is 跑步 plus the new tab's title, so tabTitles needs an entry for every page
            // position.
            activity.toolbar.setTitle("跑步" + activity.tabTitles[position]);
        }
    }
}
