/*
 * Click handler for one banner page: tapping opens WebActivity on that page's content URL, titled
 * 分享, started from the adapter's context.
 */
package com.melbetix.weima.find;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.activity.web.WebActivity;

class DynamicPageClickListener implements View.OnClickListener {

    final DynamicPagerAdapter adapter;
    final int position;

    DynamicPageClickListener(DynamicPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebActivity.class);
        // The entity is looked up at click time, so after setEntities swaps the list, the stored
        // position indexes the new list.
        intent.putExtra("URL", adapter.entities.get(position).getContentUrl());
        intent.putExtra("title", "分享");
        adapter.context.startActivity(intent);
    }
}
