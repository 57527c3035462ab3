/*
 * Pager adapter over a fixed list of ready-made views: instantiateItem adds the view at a position
 * to the container and returns that same view as the page key, isViewFromObject matches by
 * identity, and destroyItem removes it again.
 */
package com.melbetix.weima.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewListPagerAdapter 将多个view添加到一个viewPager的适配器。
 */
public class ViewListPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
			this.views = views;
	}

	@Override
	public int getCount() {
			// A null list counts as zero pages.
			return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
			return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
			if (views != null && views.size() >= position) {
				container.addView(views.get(position), 0);
				return views.get(position);
			} else {
				return null;
			}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null && object instanceof View) {
				container.removeView((View) object);
			}
	}

}
