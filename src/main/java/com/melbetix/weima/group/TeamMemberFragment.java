/*
 * Shows a team's member grid, its member count and a leader-only panel with manage and transfer
 * buttons. onCreateView creates the member list and Gson, binds the grid adapter to that same
 * list, then reads the team and optional member JSON from the arguments. loadMembers parses the
 * JSON into the shared list and toggles the leader panel, and it can be called again with a new
 * leader id. startTransfer packs the members into the arguments and opens TransferOfRightActivity
 * for a result.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamMemberFragment extends Fragment {
	TeamEntityDetail team;
	Bundle arguments;
	/**
	 * One list object shared with the adapter; loadMembers clears and refills it in place instead
	 * of replacing it.
	 */
	ArrayList<TeamMembers> members;
	private GridView gridView;

	private MemberListAdapter gridAdapter;
	private TextView countView;
	private LinearLayout leaderPanel;

	private Gson gson;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		members = new ArrayList<TeamMembers>();
		// Date fields in the member JSON must use this pattern to parse.
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		View view = inflater.inflate(R.layout.team_menber_layout, container,
				false);
		// initViews must come first: loadArguments writes countView, and loadMembers uses
		// gridAdapter and leaderPanel.
		initViews(view);
		loadArguments();
		return view;
	}

	private void loadArguments() {
		arguments = getArguments();
		team = (TeamEntityDetail) arguments.getSerializable("teamEntityDetail");
		String memberJson = getArguments().getString("memberDate");
		if (memberJson != null) {
			// A leader id of 0 keeps whatever leader id the team already carries.
			loadMembers(memberJson, 0);
		}
		if (team != null) {
			countView.setText(team.getTotalMembers() + "人");
		}
	}

	private void initViews(View view) {
		gridView = (GridView) view.findViewById(R.id.gv_team_menber);
		countView = (TextView) view.findViewById(R.id.tv_team_renshu);
		gridAdapter = new MemberListAdapter(members);
		gridView.setAdapter(gridAdapter);
		leaderPanel = (LinearLayout) view
				.findViewById(R.id.ll_teamleder_quanxian);
		view.findViewById(R.id.btn_detel_member).setOnClickListener(
				new TeamMemberManageClickListener(this));
		view.findViewById(R.id.btn_zhuangrang_member).setOnClickListener(
				new TeamMemberTransferClickListener(this));
	}

	class MemberViewHolder {
		public ImageView headImage;
		public TextView nameText;

		public MemberViewHolder(View convertView) {
			headImage = (ImageView) convertView
					.findViewById(R.id.iv_team_menber_headimage);
			nameText = (TextView) convertView.findViewById(R.id.tv_team_name);
		}
	}

	class MemberListAdapter extends BaseAdapter {
		final TeamMemberFragment fragment = TeamMemberFragment.this;

		ArrayList<TeamMembers> members;

		public MemberListAdapter(ArrayList<TeamMembers> members) {
			this.members = members;
		}

		// 适用于数据更新
		public void setMembers(ArrayList<TeamMembers> members) {
			this.members = members;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			// A null list yields zero cells rather than an exception.
			return members != null ? members.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return members != null && members.size() >= position ? members
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MemberViewHolder viewHolder = null;

			// 每次都重新创建视图，不复用 convertView
			convertView = null;
			if (null == convertView) {
				convertView = View.inflate(getContext(),
						R.layout.team_menber_item_layout, null);
				viewHolder = new MemberViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MemberViewHolder) convertView.getTag();
			}
			// Cells whose nickname is "add", "delete" or "transfer" stay as the blank inflated
			// item, with no image, name or click handler.
			if (!"add".equals(members.get(position).getNickName())
					&& !"delete".equals(members.get(position).getNickName())
					&& !"transfer".equals(members.get(position).getNickName())) {
				// An empty logo string skips loading, so the layout's own image stays.
				if (!"".equals(TeamMemberFragment.this.members.get(position).getLogoUrl())) {
					ImageUtils.displayImage(TeamMemberFragment.this.members.get(position).getLogoUrl(),
							viewHolder.headImage);
				}
				viewHolder.headImage
						.setOnClickListener(new MemberItemClickListener(this,
								position));
				viewHolder.nameText.setText(members.get(position).getNickName());
			}
			return convertView;
		}

	}

	/**
	 * Does nothing until both team and members exist. It clears the list, reads the "data" array,
	 * parses it with the type token and, if parsing yields a list, refills the list and refreshes
	 * the grid. The leader panel shows only when the current user id equals the leader id as text:
	 * user "42" with leader 42 gives "42", so it is visible. A null parse leaves the grid empty
	 * and the panel unchanged.
	 */
	public void loadMembers(String memberJson, int leaderId) {
		if (team != null && members != null) {
			if (leaderId != 0)
				team.setTeamLeadId(leaderId);
			members.clear();
			JSONObject object = JsonUtils.parseJsonObject(memberJson);
			JSONArray array = JsonUtils.getJsonArray(object, "data");
			Type listType = new TeamMemberListTypeToken(this)
					.getType();
			List<TeamMembers> parsed = gson.fromJson(array.toString(),
					listType);
			if (parsed != null) {
				members.addAll(parsed);
				gridAdapter.setMembers(members);
				if (MelbeTixApplication.getInstance().getUserInfo()
						.getUserId().equals(team.getTeamLeadId() + ""))
					leaderPanel.setVisibility(View.VISIBLE);
				else
					leaderPanel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Puts the current members into the fragment's own arguments bundle under "teamMemberses", so
	 * that entry stays there afterwards, and copies the whole bundle into the intent. Starting
	 * through the activity means the result for request code 3 arrives in the activity's
	 * onActivityResult, not this fragment's.
	 */
	public void startTransfer() {
		Intent transferOfRightIntent = new Intent(getActivity(),
				TransferOfRightActivity.class);
		arguments.putSerializable("teamMemberses", members);
		transferOfRightIntent.putExtra("teamID", team.getId());
		transferOfRightIntent.putExtras(arguments);
		getActivity().startActivityForResult(transferOfRightIntent, 3);
	}
}
