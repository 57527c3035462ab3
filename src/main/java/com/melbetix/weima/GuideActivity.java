/*
 * Full-screen portrait intro screen: a ViewPager filled by GuideTabAdapter, with an indicator
 * bound through IndicatorViewPager. Each page change reaches onPageSelected, which shows the start
 * button with a one-second fade-in only on the last page and hides it on the others; the button's
 * click listener receives this activity.
 */
package com.melbetix.weima;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class GuideActivity extends Activity implements
		ViewPager.OnPageChangeListener {

	LayoutInflater inflater;
	private ViewPager viewPager;
	private com.shizhefei.view.indicator.Indicator indicator;
	private com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager;
	/**
	 * Created during field initialization with this activity, before onCreate runs and before any
	 * layout is set.
	 */
	private com.shizhefei.view.indicator.IndicatorViewPager.IndicatorPagerAdapter pagerAdapter = new GuideTabAdapter(this);

	private ImageButton startButton;

	/**
	 * onPageSelected finds the last page from this array's length (3 entries, last index 2), so
	 * the length has to match the number of pages the adapter shows.
	 */
	static final int[] guidePageImages = new int[] { R.drawable.guide_page_bg_1, R.drawable.guide_page_bg_2,
			R.drawable.guide_page_bg_3};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.setContentView(R.layout.guide_activity);

		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(getApplicationContext());
		viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		indicator = (com.shizhefei.view.indicator.Indicator) findViewById(R.id.guide_indicator);

		viewPager.addOnPageChangeListener(this);

		indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicator, viewPager);
		inflater = LayoutInflater.from(getApplicationContext());
		indicatorViewPager.setAdapter(pagerAdapter);
		startButton = (ImageButton) findViewById(R.id.guide_page_btn);
		startButton.setOnClickListener(new GuideLoginClickListener(this));
	}

	/**
	 * Opens the given screen and finishes this one, so Back does not return to the guide.
	 */
	final void startActivityAndFinish(Class<?> activityClass) {
		startActivity(new Intent(GuideActivity.this, activityClass));
		finish();
	}

@Override
public void onPageScrollStateChanged(int state) {
}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		if (position == guidePageImages.length - 1) {
			startButton.setVisibility(View.VISIBLE);
			// Alpha goes from 0 to 1 over 1000 ms each time the last page is selected, so paging
			// back and forth replays the fade.
			ObjectAnimator animator = ObjectAnimator.ofFloat(startButton, "alpha", 0f, 1f);
			animator.setDuration(1000).start();
		} else {
			startButton.setVisibility(View.GONE);


		}

	}

}
