/*
 * Volley success handler for the run-point screen. One instance is made per request, and
 * requestType picks how the body is used: 0 provinces, 1 cities, 2 districts, 3 teams. On success
 * the parsed result is written into the activity's fields and the matching adapter is refreshed. A
 * non-200 code shows the server's message instead. Both paths then end the pull-to-refresh
 * spinner.
 */
package com.melbetix.weima.find;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class RunPointResponseListener implements Response.Listener {

    final int requestType;
    final RunPointActivity activity;

    RunPointResponseListener(RunPointActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(Object response) {

        // The cast requires the request to deliver its body as a String.
        handleRunPointResponse((String) response);
    }

    public void handleRunPointResponse(String response) {
        // An empty body skips everything, including stopping the refresh spinner.
        if (!TextUtils.isEmpty(response)) {
            if (JsonUtils.getErrorCode(response) == 200) {
                Logger.json(response);
                switch (requestType) {
                    case 0:
                        activity.currentItemLayout.setVisibility(View.VISIBLE);
                        activity.provinces = GsonUtil.fromJsonClass(response, RunPointActivity.AreaResponse.class);
                        // The first province entry holds the count for the current area. It is
                        // shown here, then removed by remove(0), so the list below holds only real
                        // provinces.
                        activity.countText.setText(String.valueOf(activity.provinces.getData().get(0).getCount()));

                        // With a count of 0 no click listener is set, so the current-area row does
                        // nothing when tapped.
                        if (activity.provinces.getData().get(0).getCount() > 0) {
                            activity.currentItemLayout.setOnClickListener(new CurrentAreaTeamsClickListener(this));
                        }
                        activity.provinces.getData().remove(0);
                        activity.areaAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        activity.currentItemLayout.setVisibility(View.GONE);
                        activity.cities = GsonUtil.fromJsonClass(response, RunPointActivity.AreaResponse.class);
                        activity.areaAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        activity.districts = GsonUtil.fromJsonClass(response, RunPointActivity.AreaResponse.class);
                        activity.areaAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        JSONObject jsonObject = JsonUtils.parseJsonObject(response);
                        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "data");
                        // Only the data array is deserialized, into a LinkedList<TeamEntityDetail>
                        // through the type token.
                        activity.teams = GsonUtil.fromJsonType(jsonArray.toString(), new TeamEntityListToken(this).getType());
                        activity.recyclerView.setAdapter(activity.teamAdapter);
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.show(activity, JsonUtils.getErrorMessage(response));
            }
            activity.refreshLayout.setRefreshing(false);
        }
    }


}
