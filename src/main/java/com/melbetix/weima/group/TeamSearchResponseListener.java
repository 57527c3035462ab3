/*
 * Parses the team search reply. On code 200 the data becomes a list of team details, which is
 * shown through the activity when it is not empty. An empty list and codes 400, 500 or anything
 * else each toast a different message.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;
import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.LinkedList;

class TeamSearchResponseListener implements Response.Listener<String>
{
    final TeamSearchActivity activity;

    TeamSearchResponseListener(TeamSearchActivity teamSearchActivity)
    {
        activity = teamSearchActivity;
    }

    public void onResponse(String response)
    {
        parseSearchResponse(response);
    }

    public void parseSearchResponse(String response)
    {
        // The raw body is logged under the activity tag before its code is checked.
        Logger.t("TeamSearchActivity").json(response);
        int code = JsonUtils.getErrorCode(response);
        if(code == 200)
        {
            Type type = (new TeamSearchTypeToken(this)).getType();
            // Gson reads the data field directly into the token's LinkedList of TeamEntityDetail,
            // using the activity's shared gson.
            LinkedList<TeamEntityDetail> teams = activity.gson.fromJson(JsonUtils.getData(response), type);
            Logger.t("TeamSearchActivity").d((new StringBuilder()).append("teamEntitys.size : ").append(teams.size()).toString());
            // Zero results only toast, and showTeams is not called.
            if(teams.size() <= 0)
            {
                ToastUtils.show(activity, "\u6CA1\u6709\u67E5\u8BE2\u5230\u5BF9\u5E94\u7684\u961F\u4F0D");
            } else
            {
                activity.showTeams(teams);
            }
        } else
        if(code == 400)
            ToastUtils.show(activity, "\u5173\u952E\u5B57\u6709\u8BEF\uFF0C\u8BF7\u68C0\u67E5\u540E\u8F93\u5165");
        else
        if(code == 500)
            ToastUtils.show(activity, "\u8BFB\u53D6\u961F\u4F0D\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
        else
            ToastUtils.show(activity, "\u672A\u77E5\u9519\u8BEF\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
    }
}
