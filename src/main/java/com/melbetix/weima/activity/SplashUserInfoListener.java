/*
 * Volley listener for the splash screen's user-info request. On success it parses the reply into a
 * UserInfo, caches its JSON in preferences under "USERINFO", fills the activity's userInfoJson and
 * sets the application-wide user, all of which SplashHandler reads later. Any other code leaves
 * all three unchanged.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.JsonUtils;

class SplashUserInfoListener implements Response.Listener<String> {
    final SplashActivity activity;

    SplashUserInfoListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleUserInfoResponse(response);
    }

    public void handleUserInfoResponse(String userInfoResponse) {
        // 解析json，获取用户信息封装为UserInfo对象，保存并存入全局变量
        int errorCode = JsonUtils.getErrorCode(userInfoResponse);

        // Only 200 counts as success; a non-200 reply keeps whatever userInfoJson the activity
        // already had.
        if (errorCode == 200) {
            ResponseEntity<UserInfo> responseEntity = GsonUtil
                    .fromJsonType(userInfoResponse,
                            new SplashUserInfoType(this).getType());
            // Assumes data holds at least one user; only the first is kept.
            UserInfo userInfo = responseEntity.getData().get(0);
            // The parsed object is serialized again instead of the raw reply being stored, so the
            // saved JSON holds the UserInfo alone without the response wrapper.
            activity.userInfoJson = new Gson().toJson(userInfo);
            PreferenceHelper.putStringPref(activity, "USERINFO",
                    activity.userInfoJson);
            // 放入全局变量
            MelbeTixApplication.getInstance().setUserInfo(userInfo);
        }
    }
}
