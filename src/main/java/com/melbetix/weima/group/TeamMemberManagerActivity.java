/*
 * Lets a team manager search, select and act on team members. The member list arrives as the
 * "teamMemberses" extra and the current user is dropped from it; allMembers stays the full source
 * and shownMembers is the filtered copy the adapter reads. Each query is scheduled 500 ms ahead on
 * a pool thread and, if still current, posted to a main-thread handler that rebuilds shownMembers.
 * Menu actions send selectedMembers through WeimaApi with an action type, open the blacklist
 * screen or close with a refresh flag. removeFromChatGroup hands a copy of the removed members to
 * a background thread.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.recycler.BaseViewHolder;
import com.melbetix.weima.view.recycler.SimpleRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TeamMemberManagerActivity extends BasicActivity {
	private SearchView searchView;
	private XRecyclerView recyclerView;
	ManagerMemberAdapter adapter;
	ArrayList<TeamMembers> allMembers;
	ArrayList<TeamMembers> selectedMembers;
	ArrayList<TeamMembers> shownMembers;
	/**
	 * Sent back as the "refresh" extra when the user leaves through the home button.
	 */
	boolean refreshNeeded = false;
	private Intent resultIntent;
	private MemberSearchHandler handler;
	/**
	 * Runs only the delayed search checks; the filtering itself is handed to the handler.
	 */
	private ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);
	/**
	 * Latest query text; a delayed SearchRunnable acts only if its own text still equals this.
	 */
	String query;
	private String teamId;
	String chatId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_manager);
		handler = new MemberSearchHandler();
		resultIntent = new Intent();
		selectedMembers = new ArrayList<TeamMembers>();
		shownMembers = new ArrayList<TeamMembers>();
		teamId = getIntent().getStringExtra("teamID");
		chatId = getIntent().getStringExtra("chatID");
		// Requires extras holding this key; the list is then edited in place.
		allMembers = (ArrayList<TeamMembers>) getIntent().getExtras()
				.getSerializable("teamMemberses");
		// Removes only the first entry whose user id, as text, equals the current user's. Breaking
		// right after the removal also keeps the for-each loop from stepping over the changed
		// list, which would throw ConcurrentModificationException.
		for (TeamMembers teamMember : allMembers) {
			if (MelbeTixApplication.getInstance().getUserInfo().getUserId()
					.equals(teamMember.getUserId() + "")) {
				allMembers.remove(teamMember);
				break;
			}
		}
		shownMembers.addAll(allMembers);
		initToolbar("成员", true);
		initViews();
	}

	/**
	 * Result code 1 with "needRefresh" set; a later setResult, such as the home button's, replaces
	 * this result with its own intent.
	 */
	final void setRefreshResult() {
		resultIntent.putExtra("needRefresh", true);
		this.setResult(1, resultIntent);
	}

	private void initViews() {
		searchView = (SearchView) findView(R.id.searchView);
		SearchView.SearchAutoComplete textView = ((SearchView.SearchAutoComplete) searchView
				.findViewById(R.id.search_src_text));
		textView.setTextColor(ContextCompat.getColor(this, R.color.sport_text_1));
		// Opens the search field expanded instead of as an icon.
		searchView.setIconified(false);
		searchView
				.setOnCloseListener(new ManagerSearchCloseListener(this));
		searchView.setOnQueryTextListener(new ManagerSearchTextListener(
				this));
		recyclerView = (XRecyclerView) findView(R.id.recyclerview);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setPullRefreshEnabled(false);

		adapter = new ManagerMemberAdapter(this, R.layout.group_manager_item);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Restores the full list after an empty query.
	 */
	final void refreshList() {
		shownMembers.clear();
		shownMembers.addAll(allMembers);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Created in onCreate, so it runs on the main thread and may touch the adapter. Message 1
	 * carries the query in obj; matching is a case-sensitive substring test, so "an" keeps "Dan"
	 * but not "Anna", and members without a nickname never match.
	 */
	private class MemberSearchHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 如果为空，显示所有数据
				if (TextUtils.isEmpty((String) msg.obj)) {
					refreshList();
					return;
				}
				// 对获取到的所有数据进行遍历
				shownMembers.clear();
				for (TeamMembers member : allMembers) {
					// 如果成员的姓名包含该字段，则展示该成员数据
					if (member.getNickName() != null && member.getNickName().contains((String) msg.obj)) {
						shownMembers.add(member);
					}
				}

				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	class SearchRunnable implements Runnable {
		String query;

		public SearchRunnable(String query) {
			this.query = query;
		}

		@Override
		public void run() {
			// 仅当输入内容未再变化时才执行搜索
			if (query != null && query.equals(TeamMemberManagerActivity.this.query)) {
				// Posting to the handler moves the filtering off this pool thread and onto the
				// main thread.
				handler.sendMessage(handler.obtainMessage(1, query));
			}
		}

	}

	public void scheduleSearch(String query) {
		// Typing "a" then "ab" within 500 ms leaves two tasks; the first finds the query is now
		// "ab" and does nothing, so only "ab" is filtered.
		scheduleTask(new SearchRunnable(query), 500);
	}

	public ScheduledFuture<?> scheduleTask(Runnable runnable, long ms) {
		return executor.schedule(runnable, ms, TimeUnit.MILLISECONDS);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.group_team_member_manager_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent result = new Intent();
			result.putExtra("refresh", refreshNeeded);
			setResult(1,result);
			finish();
			break;

		case R.id.action_delete:
			// An empty selection only shows a toast and sends no request.
			if (selectedMembers.size() == 0) {
				ToastUtils.show(TeamMemberManagerActivity.this,
						"您还没选择相应的队员..");
			} else {
				operateMembers(selectedMembers, "2");
			}
			break;

		// 永久删除
		case R.id.action_delete_forever:
			if (selectedMembers.size() == 0) {
				ToastUtils.show(TeamMemberManagerActivity.this,
						"您还没选择相应的队员..");
			} else {
				operateMembers(selectedMembers, "3");
			}
			break;

		// 查看黑名单
		case R.id.action_check_black_list:
			Intent blackListIntent = new Intent(this,
					TeamMemberBlackListActivity.class);
			blackListIntent.putExtra("teamID", teamId);
			startActivity(blackListIntent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Same request shape as the blacklist screen: loading state, team id, chosen members, current
	 * user's id and action type, with the listener built around the selected list.
	 */
	private void operateMembers(List<TeamMembers> selected,
			String actionType) {
		showLoading();
		RemoveMembersResponseListener onMembersRemoved = new RemoveMembersResponseListener(
				this, selected);

		WeimaApi.changeMembersStatus(this,teamId, selected,
				MelbeTixApplication.getInstance().getUserInfo().getUserId(),
				actionType, onMembersRemoved);
	}

	void removeFromChatGroup(List<TeamMembers> removedMembers) {
		// Copies the list so later changes to the caller's list do not reach the background
		// thread.
		new Thread(new RemoveMembersRunnable(this, new ArrayList<TeamMembers>(removedMembers))).start();
	}

	/**
	 * Reads shownMembers, so search results change what it lists without touching allMembers.
	 */
	class ManagerMemberAdapter extends SimpleRecyclerAdapter {
		final TeamMemberManagerActivity activity = TeamMemberManagerActivity.this;

		public ManagerMemberAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		@Override
		protected void bindItem(BaseViewHolder holder, Object userEntity) {
			bindMember(holder, (TeamMembers) userEntity);
		}

		@Override
		public int getItemCount() {
			return shownMembers.size();
		}

		@Override
		public Object getItem(int position) {
			return getMember(position);
		}

		public TeamMembers getMember(int position) {
			return shownMembers.get(position);
		}

		protected void bindMember(BaseViewHolder holder, TeamMembers userEntity) {
			// Rows are recycled, so a member without logo or nickname resets what an earlier
			// member left.
			if (!TextUtils.isEmpty(userEntity.getLogoUrl()))
				ImageLoader.getInstance().displayImage(userEntity.getLogoUrl(),
						holder.getImageView(R.id.ivHead));
			else {
				// Stops a pending load for the row's previous member from finishing over the
				// default image.
				ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.ivHead));
				holder.getImageView(R.id.ivHead).setImageResource(R.drawable.default_male);
			}
			if (!TextUtils.isEmpty(userEntity.getNickName()))
				holder.getTextView(R.id.tvName).setText(userEntity.getNickName());
			else
				holder.getTextView(R.id.tvName).setText("");
			// Check state comes from selectedMembers, not from the recycled row, so a ticked
			// member shows ticked again after filtering.
			if (selectedMembers.contains(userEntity))
				((CheckBox) holder.getView(R.id.btnChoose)).setChecked(true);
			else
				((CheckBox) holder.getView(R.id.btnChoose)).setChecked(false);

			((CheckBox) holder.getView(R.id.btnChoose))
					.setOnCheckedChangeListener(new ManagerCheckedChangeListener(
							this, userEntity));
		}
	}
}
