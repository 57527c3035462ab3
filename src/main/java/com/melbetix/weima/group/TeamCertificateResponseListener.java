/*
 * Handles the reply to a team certification request. An empty body or an error code toasts a
 * message, code 200 shows a dialog whose button returns to the caller, and the loading indicator
 * is hidden in every case.
 */
package com.melbetix.weima.group;

import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.weima.utils.JsonUtils;
import com.melbetix.weima.utils.ToastUtils;

/**
 * 请求响应
 */
class TeamCertificateResponseListener implements Response.Listener<String> {
    final TeamCertificateActivity activity;

    TeamCertificateResponseListener(TeamCertificateActivity teamCertificateActivity) {
        activity = teamCertificateActivity;
    }

    @Override
    public void onResponse(String response) {
        parseAuthResponse(response);
    }


    public void parseAuthResponse(String param) {
        if (TextUtils.isEmpty(param)) {
            ToastUtils.show(activity, "认证出错,请稍后再试");
        } else {
            int code = JsonUtils.getErrorCode(param);
            // Code 400 is reported as a missing user or team id; any other code is shown with its
            // number appended, for example 500 at the end of the toast.
            if (code == 200) {
                // 成功
                activity.dialogBuilder.setTitle("提示").setMessage("您的申请已成功提交！")
                        .setPositiveButton("返回", new CertificateDoneClickListener(this)).show();
            } else if (code == 400) {
                // error
                ToastUtils.show(activity, "userId/teamId为空");
            } else {
                // error
                ToastUtils.show(activity, "申请认证错误:" + code);
            }
        }
        // Runs after both the empty branch and the parsed branch.
        activity.hideLoading();
    }
}
