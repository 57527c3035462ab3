/*
 * Parses the team info reply and fills the fragment's header from the first entry of the data
 * array: team name, points, points per kilometre and points still available today. The refresh
 * spinner stops whether or not the reply was read.
 */
package com.melbetix.weima.map;

import android.view.View;

import com.android.volley.Response;
import com.melbetix.weima.utils.JsonUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeamInfoResponseListener implements Response.Listener {
    final SportsFragment fragment;

    TeamInfoResponseListener(SportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        parseTeamInfo((String) response);
    }

    public void parseTeamInfo(String jsonStr) {
        // Only a reply whose error code is 200 is read; any other code only stops the refresh.
        if (JsonUtils.getErrorCode(jsonStr) == 200) {
            Logger.json(jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "data");
                // Only the first entry is used; an empty data array makes get throw JSONException,
                // which is caught below and leaves the texts unchanged.
                JSONObject json = (JSONObject) jsonArray.get(0);
                fragment.teamName = JsonUtils.getStringValue(json, "teamName");
                fragment.points = JsonUtils.getStringValue(json, "points");
                fragment.pointsPerKilometer = JsonUtils.getStringValue(json, "pointPerKilom");
                fragment.remainingPoints = JsonUtils.getStringValue(json, "canGetPoint");

                // The location text is reused to show the team name and is made visible for it.
                fragment.locationText.setVisibility(View.VISIBLE);
                fragment.locationText.setText(fragment.teamName);
                // Each raw value string gets a fixed Chinese unit label added.
                fragment.scoreText.setText(fragment.points + " 码");
                fragment.sportsMultipleText.setText(fragment.pointsPerKilometer + "码/公里");
                fragment.todayScoreText.setText("今日还可获得" + fragment.remainingPoints + "码");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs on every path, success or failure, so the refresh indicator never stays spinning
        // after a reply.
        fragment.refreshLayout.setRefreshing(false);
    }
}
