/*
 * Forwards a tap on a row's comment icon to the adapter's listener, with the item at the captured
 * position.
 */
package com.melbetix.weima.group;

import android.view.View;

class DynamicCommentClickListener implements View.OnClickListener {
    final TeamDynamicAdapter adapter;
    /**
     * The position is fixed at bind time, but the item is read from the adapter's list at tap
     * time.
     */
    final int position;

    DynamicCommentClickListener(TeamDynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCommentClick(adapter.dynamics.get(position), position);
    }
}
