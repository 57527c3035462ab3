/*
 * Moves the fragment's ViewPager back one page; ViewPager clamps an index below zero, so the first
 * page stays shown.
 */
package com.melbetix.weima.map;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
    final SportsFragment fragment;

    PrevPageClickListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() - 1);
    }
}
