/*
 * Lists a team's blacklisted members and lets the user tick rows and submit them in one request.
 * onCreate reads the team id, builds the list, then asks WeimaApi for the blacklist through
 * BlackListResponseListener. The adapter reads the activity's members list directly and restores
 * each checkbox from selectedMembers. The delete menu action sends selectedMembers with action
 * type "2" through BlackListRemoveResponseListener.
 */
package com.melbetix.weima.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class TeamMemberBlackListActivity extends BasicActivity {
	private XRecyclerView recyclerView;
	BlackListAdapter adapter;
	/**
	 * Rows come straight from this list, so it starts empty and the adapter counts zero until it
	 * is filled.
	 */
	List<TeamMembers> members;
	/**
	 * Members sent by the delete action; also decides each row's checkbox state when the row is
	 * bound.
	 */
	List<TeamMembers> selectedMembers;
	private String teamId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_black_list);
		selectedMembers = new ArrayList<TeamMembers>();
		teamId = getIntent().getStringExtra("teamID");
		// Views and the adapter are set up before the request is sent, so they exist whenever the
		// response listener runs.
		initViews();
		loadBlackList();

	}

	private void initViews() {
		initToolbar("黑名单", true);
		members = new ArrayList<TeamMembers>();
		selectedMembers = new ArrayList<TeamMembers>();
		recyclerView = (XRecyclerView) findView(R.id.recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Paging and pull-to-refresh are off; the list comes only from the single request in
		// loadBlackList.
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setPullRefreshEnabled(false);
		adapter = new BlackListAdapter(this, R.layout.group_manager_item);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.group_team_black_list_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_delete:
			// An empty selection only shows a toast and sends no request.
			if (selectedMembers.size() <= 0) {
				ToastUtils.show(this, "没有可操作的队员");
			} else {
				operateMembers(selectedMembers, "2");
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the loading state, then sends the team id, the chosen members, the current user's id
	 * and the action type; the listener is built with the same selected list.
	 */
	private void operateMembers(List<TeamMembers> selected,
			String actionType) {
		showLoading();
		BlackListRemoveResponseListener onMembersRemoved = new BlackListRemoveResponseListener(
				this, selected);

		WeimaApi.changeMembersStatus(this,teamId, selected,
				MelbeTixApplication.getInstance().getUserInfo().getUserId(),
				actionType, onMembersRemoved);
	}

	/**
	 * Shows the loading state and requests this team's blacklist on behalf of the current user.
	 */
	private void loadBlackList() {
		showLoading();
		BlackListResponseListener onBlackListLoaded = new BlackListResponseListener(
				this);
		WeimaApi.getBlackList(this,teamId, MelbeTixApplication
				.getInstance().getUserInfo().getUserId(), onBlackListLoaded);
	}

	/**
	 * Counts and items come from the activity's members list, not from a copy, so changes to that
	 * list appear after the adapter is notified.
	 */
	class BlackListAdapter extends SimpleRecyclerAdapter {
		final TeamMemberBlackListActivity activity = TeamMemberBlackListActivity.this;

		public BlackListAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		@Override
		protected void bindItem(BaseViewHolder holder, Object userEntity) {
			bindMember(holder, (TeamMembers) userEntity);
		}

		@Override
		public int getItemCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return getMember(position);
		}

		public TeamMembers getMember(int position) {
			return members.get(position);
		}

		/**
		 * The checkbox is first set from selectedMembers, which matches by TeamMembers.equals, and
		 * is then given a new listener tied to this member, replacing the one left by the row's
		 * previous binding.
		 */
		protected void bindMember(BaseViewHolder holder, TeamMembers userEntity) {
			if (!TextUtils.isEmpty(userEntity.getLogoUrl()))
				ImageLoader.getInstance().displayImage(userEntity.getLogoUrl(),
						holder.getImageView(R.id.ivHead));
			if (!TextUtils.isEmpty(userEntity.getNickName()))
				holder.getTextView(R.id.tvName).setText(userEntity.getNickName());
			if (selectedMembers.contains(userEntity))
				((CheckBox) holder.getView(R.id.btnChoose)).setChecked(true);
			else
				((CheckBox) holder.getView(R.id.btnChoose)).setChecked(false);

			((CheckBox) holder.getView(R.id.btnChoose))
					.setOnCheckedChangeListener(new BlackListCheckListener(
							this, userEntity));
		}
	}
}
