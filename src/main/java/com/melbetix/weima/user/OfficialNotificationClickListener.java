/*
 * Handles a tap on an official notification: the tapped entry is marked read, the whole
 * notifications list is saved back as JSON and the activity's tip is refreshed, all before any
 * navigation. Then a non-empty URL opens WebActivity; otherwise tranType 5 opens MedalActivity and
 * tranType 6 opens an app-market intent. Any other tranType without a URL only marks the entry
 * read.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melbetix.weima.R;
import com.melbetix.weima.activity.web.WebActivity;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.DeviceUtils;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.recycler.BaseRecyclerAdapter;

/**
 * OfficialNotificationClickListener 官方通知点击监听器。
 */
class OfficialNotificationClickListener implements BaseRecyclerAdapter.OnItemClickListener {

	final OfficialNotificationActivity activity;

	OfficialNotificationClickListener(OfficialNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		// 修改选中的消息为已读
		activity.notifications.get(position).setIsRead(true);
		// 保存信息
		String json = GsonUtil.toJson(activity.notifications);
		// The whole list is serialized and overwrites the PUSH_MESSAGES preference, not just the
		// tapped entry.
		PreferenceHelper.putStringPref(activity, "PUSH_MESSAGES", json);

		//刷新提示
		activity.refreshTip();
		// 如果是有网页
		if (!TextUtils.isEmpty(activity.notifications.get(position).getUrl())) {
			// 跳转到浏览器页面
			Intent intent = new Intent(activity, WebActivity.class);
			// 设置URL
			intent.putExtra("URL", activity.notifications.get(position).getUrl());
			// 设置title
			intent.putExtra("title", activity.notifications.get(position).getTitle());
			activity.startActivity(intent);
		} else {
			// 如果是成就消息
			if (activity.notifications.get(position).getTranType() == 5) {
				Intent intent = new Intent(activity, MedalActivity.class);
				activity.startActivity(intent);
			} else if (activity.notifications.get(position).getTranType() == 6) {
				// 如果是跳转到应用市场更新版本
				// 获取应用市场的Intent
				Intent marketIntent = DeviceUtils.getMarketIntent(activity);
				// The market intent is started only when DeviceUtils.isIntentUnavailable returns
				// false; otherwise the no-market toast is shown in its place.
				if (!DeviceUtils.isIntentUnavailable(activity, marketIntent)) {
					activity.startActivity(marketIntent);
				} else {
					// 没有可用的应用市场
					ToastUtils.show(activity, activity.getResources().getString(R.string.weima_update_no_market));
				}
			}
		}
	}
}
