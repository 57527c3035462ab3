/*
 * Opens MemberDetailActivity for the member at a fixed position, passing that member's user id as
 * a string extra named "userid". The position is fixed when the cell is bound; the list is read at
 * tap time.
 */
package com.melbetix.weima.dynamic;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.user.MemberDetailActivity;

class MemberClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final int position;

    MemberClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MemberDetailActivity.class);
        intent.putExtra("userid", "" + adapter.members.get(position).getUserId());
        adapter.context.startActivity(intent);
    }
}
