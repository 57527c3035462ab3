/*
 * Shows one team's description and its base location on an embedded map. onCreateView first reads
 * the team from the fragment arguments, then looks up the map view and configures it. It then
 * fills the scrolling description and drops a single marker drawn from an inflated layout. The
 * pause, resume and destroy callbacks pass through to the map view so its lifecycle follows the
 * fragment's.
 */
package com.melbetix.weima.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.helper.MapUtils;
import com.melbetix.weima.utils.ViewMarkerUtils;

public class TeamIntroduceFragment extends Fragment {
	private MapView mapView;
	private TeamEntityDetail team;
	BaiduMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.team_introduce_layout, container,
				false);

		// Must run before initViews, which reads team; if the "teamEntityDetail" argument is
		// absent, team stays null and only the bare map is shown.
		loadTeam();

		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		// Overlays are cleared before the map view is destroyed, and mapView is nulled so any
		// later callback skips it.
		if (map != null) {
			map.clear();
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

	private void loadTeam() {
		team = (TeamEntityDetail) getArguments().getSerializable(
				"teamEntityDetail");
	}

	private void initViews(View view) {
		mapView = (MapView) view.findViewById(R.id.bmapView);
		initMap();
		if (team != null) {
			TextView introduceTextView = (TextView) view
					.findViewById(R.id.tv_team_jieshao);
			introduceTextView.setText(team.getDescription());
			introduceTextView
					.setMovementMethod(ScrollingMovementMethod.getInstance());
			showTeamMarker(new LatLng(team.getBaseLatitude(), team
					.getBaseLongtitude()));
		}

	}

	/**
	 * Stores the map in the field that onDestroy clears, enables zoom, scroll and rotate gestures
	 * plus the compass, and hides the zoom buttons through the helper.
	 */
	private void initMap() {
		if (mapView != null) {
			map = mapView.getMap();
			UiSettings settings = map.getUiSettings();
			settings.setZoomGesturesEnabled(true);
			settings.setScrollGesturesEnabled(true);
			settings.setRotateGesturesEnabled(true);
			settings.setCompassEnabled(true);
			MapUtils.hideZoomControls(mapView);
			MapUtils.hideZoomControlsView(mapView);

		}
	}

	/**
	 * Clears every overlay first so the map holds one marker. It then renders the member count and
	 * the status-dependent icon and background into a view, turns that view into a bitmap, adds it
	 * at the point and centers the map there.
	 */
	private void showTeamMarker(LatLng latLng) {
		if (mapView != null && latLng != null) {
			BaiduMap bdmap = mapView.getMap();
			bdmap.clear();
			View view = View.inflate(getContext(), R.layout.team_search_marker,
					null);

			TextView tvWho = (TextView) view.findViewById(R.id.tvWho);
			// A team of 12 shows "12人".
			tvWho.setText(team.getTotalMembers() + "人");
			ImageView imgView = (ImageView) view.findViewById(R.id.image);
			// Status "1" selects one icon and background pair; any other value, such as "0",
			// selects the other pair.
			imgView.setImageResource(team.getStatus().equals("1") ? R.drawable.search_teams_icon_official
					: R.drawable.btn_found_running_icon_press);

			LinearLayout markerLayout = (LinearLayout) view.findViewById(R.id.ll);
			markerLayout.setBackgroundResource(team.getStatus().equals("1") ? R.drawable.btn_found_running
					: R.drawable.btn_found_running_press);

			MarkerOptions options = new MarkerOptions()
					.position(latLng)
					.icon(BitmapDescriptorFactory.fromBitmap(ViewMarkerUtils
							.toBitmap(view)));
			bdmap.addOverlay(options);
			bdmap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
		}
	}
}
