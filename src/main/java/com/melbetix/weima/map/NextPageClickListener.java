/*
 * Moves the fragment's ViewPager forward one page; ViewPager clamps an index past the last page,
 * so the last page stays shown.
 */
package com.melbetix.weima.map;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final SportsFragment fragment;

    NextPageClickListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
    }
}
