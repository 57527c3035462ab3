/*
 * Lets the user browse running teams by area. It starts from the device location, walks down
 * through area levels and finally shows a list of teams. loadData records the current `level` and
 * `query`, adjusts the title and asks WeimaApi for teams or area counts. A
 * RunPointResponseListener, told the level, handles each answer. The activity's provinces, cities,
 * districts and teams fields back the two adapters: AreaAdapter picks its list from `level`, and
 * TeamAdapter reads `teams`. goBack, reached through both the toolbar home button and the hardware
 * back key, unwinds this state one level at a time without a new request.
 */
package com.melbetix.weima.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.annotations.SerializedName;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.utils.ImageUtils;
import com.melbetix.weima.view.recycler.BaseViewHolder;
import com.melbetix.weima.view.recycler.DividerItemDecoration;
import com.melbetix.weima.view.recycler.SimpleRecyclerAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class RunPointActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;
	AreaAdapter areaAdapter;
	TeamAdapter teamAdapter;

	private BDLocation location;
    /**
     * These start empty and stay empty when no location is known.
     */
    String province = "";
    String city = "";
    String district = "";
	AreaResponse provinces;
	AreaResponse cities;
	AreaResponse districts;
	List<TeamEntityDetail> teams;
    private TextView locationText;
    TextView countText;

    RelativeLayout currentItemLayout;
	private Toolbar toolbar;

	/**
	 * `selectedProvince` and `selectedCity` supply the toolbar titles and back-navigation queries
	 * for levels 1 and 2.
	 */
	String selectedProvince = "";
	String selectedCity = "";
	String area = "";
    /**
     * The area depth shown: 0 is the start level, 1 and 2 show cities and districts, and loadData
     * also handles 3.
     */
    int level = 0;
    private String query = "";
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * True while the team list replaces the area list, so that back returns to the areas first.
	 */
	boolean showingTeams = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_point);
        toolbar = initToolbar("区域");
		currentItemLayout = (RelativeLayout)findViewById(R.id.currentItem);
        locationText = (TextView)findViewById(R.id.currentLocation);
		countText = (TextView)findViewById(R.id.tvNum);
        provinces = new AreaResponse();
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
						.getDisplayMetrics()));
		// The spinner is switched on before the first request, and loadData only turns it on when
		// it is not already showing.
		refreshLayout.setRefreshing(true);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		areaAdapter = new AreaAdapter(this, R.layout.activity_run_point_item);
		recyclerView.setAdapter(areaAdapter);

		teamAdapter = new TeamAdapter(this,R.layout.team_item);
		location = MelbeTixApplication.getInstance().getLocation();
		// 查询当前区域信息
		if(location != null && !TextUtils.isEmpty(location.getCity())) {
			province = location.getProvince();
			city = location.getCity();
			district = location.getDistrict();
			locationText.setText(province + city + district);
		}else{
			refreshLayout.setRefreshing(false);
			locationText.setText("当前位置无法获取");
		}
        Logger.d("RunPointActivity : " + province + "  "  + city + "  " + district);
		// The start query joins province, city and district with underscores, for example "P_C_D".
		loadData(0, province + "_" + city + "_" + district);
    }

	@Override
	public void onRefresh() {
		// Pull-to-refresh repeats the last request, since loadData saved its level and query.
		loadData(level, query);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			goBack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key moves up one level instead of closing the screen at once.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores `level` and `query` first, so that onRefresh and the adapters follow this request.
	 */
	void loadData(int level, String query) {
		if(!refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
		}
		this.level= level;
		this.query = query;
        String[] areaNames = this.query.split("_");
		// Below the top level the current-location row is hidden and the title names the area
		// being viewed.
		if(this.level != 0){
			currentItemLayout.setVisibility(View.GONE);
            switch (this.level){
                case 1:
                    toolbar.setTitle(selectedProvince);
                    break;
                case 2:
                    toolbar.setTitle(selectedCity);
                    break;
                case 3:
                    // At level 3 the title is the third underscore part of the query: "P_C_D"
                    // gives "D".
                    toolbar.setTitle(areaNames[2]);
                    break;
            }
		}else{
			currentItemLayout.setVisibility(View.VISIBLE);
		}
		// Without a current fix, the last known latitude and longitude are kept, which are 0
		// before any fix.
		if(MelbeTixApplication.getInstance().getLocation() != null) {
			latitude = MelbeTixApplication.getInstance().getLocation().getLatitude();
			longitude = MelbeTixApplication.getInstance().getLocation().getLongitude();
		}

        WeimaApi.getTeamsByArea(this,level,query,latitude, longitude,
                MelbeTixApplication.getInstance().getUserInfo().getUserId(),
                new RunPointResponseListener(this,level));

	}

	/**
	 * Shows area names with their counts. Its size and items come from provinces, cities or
	 * districts according to the activity's current level.
	 */
	class AreaAdapter extends SimpleRecyclerAdapter {
		final RunPointActivity activity = RunPointActivity.this;
		protected void bindArea(BaseViewHolder holder, AreaResponse.AreaItem area) {
			holder.getTextView(R.id.tvWhere).setText(area.getName());
			holder.getTextView(R.id.tvNum).setText(String.valueOf(area.getCount()));
			// Tapping an area hands that area to AreaItemClickListener to go one level deeper.
			holder.itemView.setOnClickListener(new AreaItemClickListener(this,area));
		}

		public AreaAdapter(Context context, int itemResId) {
			super(context, itemResId);
		}

		@Override
		public int getItemCount() {
			int size = 0;
			// For level 3 or higher no case matches and the count is 0.
			switch (level) {
				case 0:
					size = provinces != null ? provinces.getData().size() : 0;
					break;
				case 1:
					size = cities != null ? cities.getData().size() : 0;
					break;
				case 2:
					size = districts != null ? districts.getData().size() : 0;
					break;
			}
			return size;
		}

		public AreaResponse.AreaItem getAreaAt(int position) {
			// Starts from provinces, so any level outside 0 to 2 also reads the province list.
			AreaResponse response = provinces;
			switch (level) {
				case 0:
					response = provinces;
					break;
				case 1:
					response = cities;
					break;
				case 2:
					response = districts;
					break;
			}

			return response.getData().get(position);
		}

		@Override
		protected void bindItem(BaseViewHolder holder, Object data) {
			bindArea(holder, (AreaResponse.AreaItem) data);
		}

		@Override
		public Object getItem(int position) {
			return getAreaAt(position);
		}
	}

	/**
	 * Shows the team list. Every count and item is read straight from `teams`, so that list must
	 * be set before this adapter is attached.
	 */
	class TeamAdapter extends SimpleRecyclerAdapter {
		final RunPointActivity activity = RunPointActivity.this;
		protected void bindTeam(final BaseViewHolder holder, final TeamEntityDetail team){
			holder.getView(R.id.tv_no_team).setVisibility(View.GONE);
			holder.getView(R.id.rl_team).setVisibility(View.VISIBLE);
			holder.getView(R.id.ll_rcy_item).setOnClickListener(new RunPointTeamClickListener(this,team));
			// A team with no logo URL gets the app launcher icon instead.
			if(!TextUtils.isEmpty(team.getLogoURL())){
				ImageUtils.displayImage(team.getLogoURL(),holder.getImageView(R.id.iv_team_head));
			}else{
				holder.getImageView(R.id.iv_team_head).setImageResource(R.drawable.app_launcher);
			}
			if(team.isDefaultTeam()){
				holder.getImageView(R.id.ivDefault).setVisibility(View.VISIBLE);
			}else{
				holder.getImageView(R.id.ivDefault).setVisibility(View.GONE);
			}
			// The distance is divided by 1000 and shown with a "km" suffix, so 2500 becomes 2.5
			// km.
			holder.getTextView(R.id.tv_team_distance).setText("< " + CommonConstant.oneDecimalFormat.format(team.getRelativeDistance()/1000.0) + "km");
			holder.getTextView(R.id.tv_team_kouhao).setText(team.getSlogan());
			holder.getTextView(R.id.tv_team_menbers).setText(team.getTotalMembers() + "人");
			holder.getTextView(R.id.tv_team_name).setText(team.getName());
			// The recommended badge shows only when the recommend level is exactly 1.
			holder.getView(R.id.iv_istuijian).setVisibility(team.getRecommendLevel() == 1? View.VISIBLE : View.GONE);
		}

		public TeamAdapter(Context context, int itemResId) {
			super(context, itemResId);
		}

		@Override
		public int getItemCount() {
			return teams.size();
		}

		public TeamEntityDetail getTeamAt(int index) {
			return teams.get(index);
		}

		@Override
		protected void bindItem(BaseViewHolder holder, Object data) {
			bindTeam(holder, (TeamEntityDetail) data);
		}

		@Override
		public Object getItem(int position) {
			return getTeamAt(position);
		}
	}

	// leaves the team list, or steps one area level up; closes the screen at the top level
	private void goBack() {
        // From the team list, back restores the start area query, puts the area adapter back and
        // resets the level to 0.
        if(showingTeams) {
            currentItemLayout.setVisibility(View.VISIBLE);
            toolbar.setTitle("区域");
            level = 0;
            query = province + "_" + city + "_" + district;
            showingTeams = false;
            recyclerView.setAdapter(areaAdapter);
            teamAdapter.notifyDataSetChanged();
        }else {
            // Back only moves the level and query and refreshes the adapter from the lists already
            // held, such as going from level 2 back to the stored cities; no new request is sent.
            switch (level) {
                case 0:
                    // At the top level, back closes the screen.
                    finish();
                    break;
                case 1:
                    currentItemLayout.setVisibility(View.VISIBLE);
                    toolbar.setTitle("区域");
                    level = 0;
                    query = province + "_" + city + "_" + district;
                    areaAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    level = 1;
                    query = selectedProvince;
                    toolbar.setTitle(selectedProvince);
                    areaAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    level = 2;
                    query = selectedProvince + "_" + selectedCity;
                    toolbar.setTitle(selectedCity);
                    recyclerView.setAdapter(areaAdapter);
                    break;
            }
        }
	}

	/**
	 * Gson maps the area query response onto this class. `data` starts as an empty list, so a new
	 * instance, like the one made in onCreate, gives a size of 0 before any response arrives.
	 */
	class AreaResponse {
		@SerializedName("errorCode")
		private int errorCode;
		@SerializedName("errorMessage")
		private String errorMessage;
		@SerializedName("success")
		private boolean success;
		@SerializedName("data")
		private List<AreaItem> data = new ArrayList<>();

		private AreaResponse() {
		}

		public List<AreaItem> getData() {
			return data;
		}

		@Override
		public String toString() {
			return "AreaEntity{" +
					"errorCode=" + errorCode +
					", errorMessage='" + errorMessage + '\'' +
					", success=" + success +
					", data=" + data +
					'}';
		}

		/**
		 * One area entry: its display name and the count shown beside it.
		 */
		public class AreaItem {
			@SerializedName("count")
			private int count;
			@SerializedName("name")
			private String name;

			public int getCount() {
				return count;
			}

			public String getName() {
				return name;
			}

			@Override
			public String toString() {
				return "DataEntity{" +
						"count=" + count +
						", name='" + name + '\'' +
						'}';
			}
		}
	}
}
