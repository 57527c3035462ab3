/*
 * Feeds an IndicatorViewPager from the static guidePageImages array, so the page count, the images
 * and the row of dots all follow that one array; adding an image adds both a page and a dot. Views
 * are built in code rather than from layouts, and reused when the pager hands one back.
 */
package com.melbetix.weima;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * Guide pages: one full-screen image per entry of guidePageImages, and a dot per page in the
 * indicator, white while its page is selected.
 */
class GuideTabAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    final GuideActivity activity;

    GuideTabAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return GuideActivity.guidePageImages.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Dot size is 8 dp converted to pixels and truncated; at density 2.0 that is 16 px
            // square with 16 px margins left and right, so neighbouring dots sit 32 px apart.
            int size = (int) (8 * container.getResources().getDisplayMetrics().density);
            convertView = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size, 0, size, 0);
            convertView.setLayoutParams(params);
            StateListDrawable dot = new StateListDrawable();
            // StateListDrawable takes the first state that matches, and the empty set matches
            // every state, so the grey fallback has to be added after the selected one.
            dot.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.WHITE));
            dot.addState(new int[]{}, new ColorDrawable(Color.GRAY));
            convertView.setBackground(dot);
        }
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = new ImageView(activity);
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ((ImageView) convertView).setImageResource(GuideActivity.guidePageImages[position]);
        return convertView;
    }
}
