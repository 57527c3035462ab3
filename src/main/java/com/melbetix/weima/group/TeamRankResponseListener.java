/*
 * Parses the team ranking reply into the rank activity. On code 200 the data array becomes a list
 * of rank entities that replaces rankList and refreshes the adapter. An empty result toasts
 * instead and keeps the old ranks. Code 400 and other codes toast, and loading is dismissed on
 * every path.
 */
package com.melbetix.weima.group;

import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.weima.entity.TeamRankEntity;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.LinkedList;

class TeamRankResponseListener implements Response.Listener<String>
{
    final TeamRankActivity activity;

    TeamRankResponseListener(TeamRankActivity teamRankActivity)
    {
        activity = teamRankActivity;
    }

    public void onResponse(String response)
    {
        parseRankResponse(response);
    }

    public void parseRankResponse(String response)
    {
        if(TextUtils.isEmpty(response))
        {
            ToastUtils.show(activity, "读取数据出错,请稍后再试");
            activity.dismissLoading();
        } else
        {
            int code = JsonUtils.getErrorCode(response);
            if(code == 200)
            {
                Type type = (new TeamRankTypeToken(this)).getType();
                // Uses the activity's shared gson, with the token supplying the generic list type.
                LinkedList<TeamRankEntity> ranks = activity.gson.fromJson(JsonUtils.getDataArray(response).toString(), type);
                Logger.t("TeamRankActivity").json(response);
                // An empty result leaves the previous rankList untouched.
                if(ranks.size() <= 0)
                    ToastUtils.show(activity, "没有对应的排名");
                else
                {
                    // The same list instance is cleared and refilled so the adapter stays bound to
                    // it.
                    activity.rankList.clear();
                    activity.rankList.addAll(ranks);
                    activity.adapter.notifyDataSetChanged();
                }
            } else
            if(code == 400)
                ToastUtils.show(activity, "读取队伍ID错误");
            else
                ToastUtils.show(activity, "读取数据出错,请稍后再试");
            activity.dismissLoading();
        }
    }
}
