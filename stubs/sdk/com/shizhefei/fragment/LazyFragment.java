/*
 * Stand-in for the shizhefei library's LazyFragment (the library is not served): a Fragment whose
 * content is built only once it is shown to the user (onCreateViewLazy, which calls
 * setContentView), as a ViewPager page that becomes current; onResumeLazy / onPauseLazy follow
 * while it is shown and resumed, onDestroyViewLazy when its view goes. See README, "Stand-ins".
 */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view handed to the system is an empty FrameLayout that setContentView fills, so findViewById
 * searches only that content and gives null before it is set. The lazyResumed flag makes each
 * onResumeLazy pair with one onPauseLazy, whether the pause comes from losing visibility or from
 * onPause.
 */
public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout root;
    private View contentView;
    private Bundle savedState;
    private boolean created;
    private boolean lazyResumed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            createLazy();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && root != null && !created) {
            createLazy();
        }
        if (created && isResumed()) {
            if (isVisibleToUser) {
                resumeLazy();
            } else {
                pauseLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created && getUserVisibleHint()) {
            resumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (created) {
            onDestroyViewLazy();
        }
        created = false;
        root = null;
        contentView = null;
    }

    private void createLazy() {
        created = true;
        onCreateViewLazy(savedState);
    }

    private void resumeLazy() {
        if (!lazyResumed) {
            lazyResumed = true;
            onResumeLazy();
        }
    }

    private void pauseLazy() {
        if (lazyResumed) {
            lazyResumed = false;
            onPauseLazy();
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        root.removeAllViews();
        contentView = inflater.inflate(layoutResID, root, false);
        root.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}
