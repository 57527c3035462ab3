package com.melbetix.weima.summary;

import android.os.Bundle;

import com.shizhefei.fragment.LazyFragment;

public abstract class SummaryFragment extends LazyFragment {

    @Override
    protected void a(Bundle paramBundle) {
        super.a(paramBundle);
        // Lets every summary page add items to the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    protected void b() {
        super.b();
    }

    /** 初始化控件 */
    abstract void initViews();

}
