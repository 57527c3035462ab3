/*
 * Abstract base for the summary pages, built on LazyFragment. Each page turns on its options menu
 * when its lazy view is created and implements initViews to bind its widgets.
 */
package com.melbetix.weima.summary;

import android.os.Bundle;

import com.shizhefei.fragment.LazyFragment;

public abstract class SummaryFragment extends LazyFragment {

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    /** 初始化控件 */
    abstract void initViews();

}
