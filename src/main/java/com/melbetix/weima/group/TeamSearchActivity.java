/*
 * Searches for teams with the text typed in the search field and the stored location, then shows
 * each result as a marker on a Baidu map. The search field's editor action goes to
 * TeamSearchEditorActionListener, and the API reply goes to TeamSearchResponseListener. Both are
 * given this activity, whose searchTeams and showTeams are open to them. Each team's marker is an
 * inflated view turned into a bitmap. The activity forwards its resume, pause and destroy calls to
 * the MapView.
 */
package com.melbetix.weima.group;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.helper.MapUtils;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.ViewMarkerUtils;

import java.util.List;

public class TeamSearchActivity extends BasicActivity {
    private Toolbar toolbar;
    /**
     * Package-private, so the listeners in this package can read the query through the activity.
     */
    EditText searchInput;
    private MapView mapView;
    /**
     * Plain Gson with default settings; no method of this class uses it.
     */
    Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_search_activity);
        toolbar = initToolbar("查找队伍", true);
        gson = new Gson();
        initViews();
    }

    private void initViews(){
        searchInput = (EditText) findViewById(R.id.etSearch);
        searchInput.setTextColor(ContextCompat.getColor(this, R.color.sport_text_1));
        // The keyboard shows a search action, which is delivered to the editor action listener set
        // below.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mapView = (MapView) findViewById(R.id.baiduMap);
        searchInput.setOnEditorActionListener(new TeamSearchEditorActionListener(this));
        // Runs SearchKeyboardShowRunnable on the UI thread about 1000 ms after the views are set
        // up.
        searchInput.postDelayed(new SearchKeyboardShowRunnable(this), 1000);
    }

    final void searchTeams() {
        TeamSearchResponseListener listener = new TeamSearchResponseListener(this);
        // Latitude and longitude come from the float preferences "lat" and "lon", defaulting to
        // 0.0, and are sent as strings, so 31.2f becomes "31.2". The query text is sent as typed,
        // even when empty.
        WeimaApi.searchTeams(this, "" + PreferenceHelper.getFloatPref(this, "lat", 0.00f),
                "" + PreferenceHelper.getFloatPref(this, "lon", 0.00f), searchInput.getEditableText().toString(), MelbeTixApplication.getInstance().getUserInfo().getUserId(), listener);
    }

    /**
     * Builds one marker per team, then sets the marker click listener once all markers exist, and
     * centres the map on the first team.
     */
    void showTeams(List<TeamEntityDetail> teams) {
        for (TeamEntityDetail teamEntityDetail : teams) {
            View contentView = View.inflate(this, R.layout.team_search_marker, null);
            TextView tvWho = (TextView) contentView.findViewById(R.id.tvWho);
            tvWho.setText(teamEntityDetail.getTotalMembers() + "人 ");
            ImageView ivImage = (ImageView) contentView.findViewById(R.id.image);
            // Status "1" picks the official icon and background, and any other status picks the
            // other pair. getStatus must not be null, since equals is called on it.
            ivImage.setImageResource(teamEntityDetail.getStatus().equals("1") ? R.drawable.search_teams_icon_official : R.drawable.btn_found_running_icon_press);
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll);
            linearLayout.setBackgroundResource(teamEntityDetail.getStatus().equals("1") ? R.drawable.btn_found_running : R.drawable.btn_found_running_press);
            // The inflated marker view is rendered into the map marker icon
            MapUtils.addTeamMarker(mapView.getMap(), teamEntityDetail, ViewMarkerUtils.toBitmap(contentView));
        }
        mapView.getMap().setOnMarkerClickListener(new TeamSearchMarkerClickListener(this));
        // An empty result adds no markers and leaves the map where it was. Otherwise the first
        // team's base position is converted with convertGpsToBaidu before the map is centred on
        // it.
        if (teams.size() > 0) {
            TeamEntityDetail teamEntity = teams.get(0);
            MapUtils.centerMap(mapView,
                    MapUtils.convertGpsToBaidu(new LatLng(teamEntity.getBaseLatitude(), teamEntity.getBaseLongtitude())));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true marks the home press as handled without calling super.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, then the map view is destroyed and the field cleared, so it must not
        // be used after this point.
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs its own resume call to carry on drawing alongside the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

}
