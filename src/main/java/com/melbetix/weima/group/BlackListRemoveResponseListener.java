/*
 * Handles the Volley reply to a request that removes team members from the blacklist. onResponse
 * casts the body to String and passes it to handleBlackListResponse. That method reads an error
 * code from the JSON. On 200 it drops the sent members from the activity's list, clears the
 * selection and refreshes the adapter; any other code only shows a toast. The loading indicator is
 * dismissed on every path, including an empty body.
 */
package com.melbetix.weima.group;

import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

class BlackListRemoveResponseListener implements Response.Listener {

    final TeamMemberBlackListActivity activity;
    /**
     * Members sent in the request; they are cast to TeamMembers when removed, so the list must
     * hold only that type.
     */
    final List members;

    BlackListRemoveResponseListener(TeamMemberBlackListActivity activity, List members) {
        this.activity = activity;
        this.members = members;
    }

    public void handleBlackListResponse(String response) {
        // A null or empty body hides loading and shows a generic error toast, skipping the code
        // switch.
        if (TextUtils.isEmpty(response)) {
            activity.dismissLoading();
            ToastUtils.show(activity, "未知错误，请稍后再试");
            return;
        }
        Logger.t("TeamMemberBlackListActivity").json(response);
        int code = JsonUtils.getErrorCode(response);
        switch (code) {
            case 200:
                // Removal goes by equality; a member no longer in the activity list is skipped,
                // since List.remove then just returns false.
                for (TeamMembers member : (List<TeamMembers>) members) {
                    activity.members.remove(member);
                }
                activity.selectedMembers.clear();
                activity.adapter.notifyDataSetChanged();
                ToastUtils.show(activity, "操作成功");
                break;
            case 400:
                ToastUtils.show(activity, "参数异常");
                break;
            case 500:
                ToastUtils.show(activity, "服务器处理异常");
                break;
            default:
                // Unknown codes are appended to the message, e.g. a code of 403 ends the toast
                // text with ":403".
                ToastUtils.show(activity, "未知错误，请稍后再试:" + code);
                break;

        }
        activity.dismissLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleBlackListResponse((String) response);
    }

}
