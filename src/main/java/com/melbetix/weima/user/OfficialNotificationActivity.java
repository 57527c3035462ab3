/*
 * Shows the push notifications stored in preferences as a list, newest first, and tracks whether
 * any are still unread. Each resume reads the JSON list saved under PUSH_MESSAGES, deserializes it
 * with Gson, sorts it by time, and then shows either the recycler view or the empty text view. The
 * adapter reads the activity's notifications field on every call, so replacing that list needs
 * only a notifyDataSetChanged. Item clicks go to a listener built with this activity. refreshTip
 * recomputes the PUSH_POINT flag and posts ChangeHomeUIEvent, and onDestroy asks
 * NavigationActivity to update its push dot.
 */
package com.melbetix.weima.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.NavigationActivity;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.OfficialNotificationEntity;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.mapevent.ChangeHomeUIEvent;
import com.melbetix.weima.utils.DateUtil;
import com.melbetix.weima.view.recycler.BaseViewHolder;
import com.melbetix.weima.view.recycler.DividerItemDecoration;
import com.melbetix.weima.view.recycler.SimpleRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 功能描述: 系统通知界面
 */
public class OfficialNotificationActivity extends BasicActivity {

	private RecyclerView recyclerView;

	private NotificationAdapter adapter;

	private TextView emptyView;

	/**
	 * Backing list shared with the adapter. loadNotifications replaces it with a new list rather
	 * than filling it, which works because the adapter looks this field up on each call.
	 */
	List<OfficialNotificationEntity> notifications = new ArrayList<OfficialNotificationEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_notification);
		initToolbar(getResources().getString(R.string.user_notification_title), true);
		recyclerView = findView(R.id.recyclerview);
		emptyView = (TextView) findViewById(R.id.empty_view);
		DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(divider);
		adapter = new NotificationAdapter(this, R.layout.activity_user_notification_item);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OfficialNotificationClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, and not only in onCreate, picks up messages that were stored or marked
		// read while the screen was in the background.
		loadNotifications();
	}

	/**
	 * 加载推送消息
	 */
	final void loadNotifications() {
		notifications.clear();
		final String jsonMessages = PreferenceHelper.getStringPref(this, "PUSH_MESSAGES", "");
		if (!TextUtils.isEmpty(jsonMessages)) {

			// listType is the type Gson deserializes the stored array as. The result is then used
			// as a list of OfficialNotificationEntity by the comparator and the adapter.
			Type listType = new OfficialNotificationTypeToken(this).getType();

			notifications = new Gson().fromJson(jsonMessages, listType);
			Collections.sort(notifications, new NewestFirstComparator());
			adapter.notifyDataSetChanged();
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新提示: redraws the rows; PUSH_POINT stays set while a stored message is unread, and the
	 * dots on the Me tab and the nav tab follow it.
	 */
	final void refreshTip() {
		adapter.notifyDataSetChanged();
		boolean unread = false;
		for (OfficialNotificationEntity entity : notifications) {
			if (!entity.isRead()) {
				unread = true;
			}
		}
		PreferenceHelper.putBooleanPref(this, "PUSH_POINT", unread);
		EventBus.getDefault().post(new ChangeHomeUIEvent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NavigationActivity.updatePushPoint();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow closes the screen, and the item is still passed on to super.
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 功能描述:Adapter
	 */
	private class NotificationAdapter extends SimpleRecyclerAdapter {

		public NotificationAdapter(Context ctx, int layoutId) {
			super(ctx, layoutId);
		}

		public Object getItemData(int position) {
			return getItem(position);
		}

		@Override
		protected void bindItem(BaseViewHolder holder, Object item) {
			bindEntity(holder, (OfficialNotificationEntity) item);
		}

		public OfficialNotificationEntity getItem(int position) {
			// Reads the outer field at call time, so it follows whichever list loadNotifications
			// last assigned.
			return notifications.get(position);
		}

		@Override
		public int getItemCount() {
			return notifications.size();
		}

		protected void bindEntity(BaseViewHolder holder, OfficialNotificationEntity entity) {

			if (!TextUtils.isEmpty(entity.getIcon())) {
				ImageLoader.getInstance().displayImage(entity.getIcon(), holder.getImageView(R.id.ivIcon));
			}
			holder.getTextView(R.id.tvTitle).setText(entity.getTitle());
			holder.getTextView(R.id.tvMessage).setText(entity.getContent());
			// The unread dot is shown only while isRead() is false.
			holder.getImageView(R.id.ivMessagePoint).setVisibility(entity.isRead() ? View.GONE : View.VISIBLE);
			// A time of 0 counts as absent and leaves the time text as it is. Any other value is
			// first formatted to a date-time string and then turned into relative text, and the
			// pattern tells formatRelativeTime how to parse that string.
			if (entity.getTime() != 0) {
				holder.getTextView(R.id.tvTime).setText(
						DateUtil.formatRelativeTime(DateUtil.formatDateTime(entity.getTime()),
								"yyyy-MM-dd HH:mm:ss"));
			}
		}

	}

	/**
	 * Orders entities by descending time. For times 100 and 200, compare(100, 200) returns 1, so
	 * the 200 entry sorts first. Equal times return 0, and the stable Collections.sort keeps their
	 * stored order.
	 */
	public class NewestFirstComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {

			OfficialNotificationEntity left = (OfficialNotificationEntity) lhs;
			OfficialNotificationEntity right = (OfficialNotificationEntity) rhs;
			// 按时间倒序，避免差值溢出 int
			if (right.getTime() == left.getTime()) {
				return 0;
			}
			return right.getTime() > left.getTime() ? 1 : -1;
		}

	}

}
