/*
 * Handles the blacklist request's reply. A blank body toasts an error, code 200 parses the data
 * array into the activity's member list and refreshes its adapter, and 400, 500 or any other code
 * shows its own toast. The loading indicator is dismissed on every path.
 */
package com.melbetix.weima.group;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONArray;

/**
 * 黑名单接口执行回调
 */
class BlackListResponseListener implements Response.Listener<String> {
    final TeamMemberBlackListActivity activity;

    BlackListResponseListener(TeamMemberBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        // Null or empty bodies return early, so dismissLoading is called here as well as at the
        // end.
        if (TextUtils.isEmpty(response)) {
            ToastUtils.show(activity, "未知错误，请稍后再试");
            activity.dismissLoading();
            return;
        }
        int code = JsonUtils.getErrorCode(response);
        if (code == 200) {
            // Dates in the data are read as year-month-day hours:minutes:seconds.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            JSONArray jsonArray = JsonUtils.getJsonArray(JsonUtils.parseJsonObject(response), "data");
            try {
                // The token gives Gson the full generic target LinkedList of TeamMembers, which a
                // plain class literal can't express.
                Type type = new BlackListTypeToken(this).getType();
                activity.members = gson.fromJson(jsonArray.toString(), type);
                activity.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                ToastUtils.show(activity, "无黑名单成员");
            }

        } else if (code == 400) {
            ToastUtils.show(activity, "参数异常");
        } else if (code == 500) {
            ToastUtils.show(activity, "服务器处理异常");
        } else {
            ToastUtils.show(activity, "未知错误，请稍后再试");
        }
        activity.dismissLoading();
    }
}
