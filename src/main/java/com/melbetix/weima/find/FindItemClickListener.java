/*
 * Each row gets a listener that holds its position and the FindAdapter, which supplies the
 * context, the fragment and one shared Intent.
 */
package com.melbetix.weima.find;

import android.view.View;

import com.melbetix.weima.utils.ToastUtils;

/**
 * Dispatches a row click by position. Position 0 opens RunPointActivity, position 1 shows a toast,
 * and any other position does nothing.
 */
class FindItemClickListener implements View.OnClickListener{
    final FindFragment.FindAdapter adapter;
    final int position;

    FindItemClickListener(FindFragment.FindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (position){
            case 0:
                // Reuses the adapter's shared Intent and retargets it on every click.
                adapter.intent.setClass(adapter.context.getApplicationContext(), RunPointActivity.class);
                adapter.fragment.startActivity(adapter.intent);
                break;
            case 1:
                // getContext is read at click time, so it is whatever context the fragment has
                // when the row is tapped.
                ToastUtils.show(adapter.fragment.getContext(), "敬请期待.....");
                break;
        }
    }
}
