/*
 * Opens the team details screen when a map marker is tapped, passing the marker's extra bundle as
 * the intent extras, then finishes the search screen.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * 地图标记点击后打开队伍详情
 */
class TeamSearchMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final TeamSearchActivity activity;

    TeamSearchMarkerClickListener(TeamSearchActivity teamSearchActivity) {
        activity = teamSearchActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        Intent intent = new Intent(activity, TeamDetailsActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
        // Returning false leaves the map's own marker click behavior in place.
        return false;
    }
}
