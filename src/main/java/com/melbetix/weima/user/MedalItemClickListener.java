/*
 * Handles a tap on one medal in MedalAdapter: only a medal with a non-empty createTime opens
 * MedalDetailsActivity, which receives the MedalEntity as a Serializable extra named
 * "medalEntity"; other taps do nothing.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * MedalItemClickListener 点击特定的一项华丽的勋章。
 */
class MedalItemClickListener implements View.OnClickListener{

	final MedalAdapter adapter;

	/**
	 * Fixed at construction; the medal itself is read from adapter.medals at click time.
	 */
	final int position;

	MedalItemClickListener(MedalAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 判断勋章是已经获得了
		if (!TextUtils.isEmpty(adapter.medals.get(position).getCreateTime())) {
			Intent intent = new Intent(adapter.context, MedalDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("medalEntity", adapter.medals.get(position));
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	}
}
