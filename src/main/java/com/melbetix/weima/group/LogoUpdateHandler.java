/*
 * Handles the team logo upload result by taking the first URL from the returned JSON and storing
 * it on the team entity.
 */
package com.melbetix.weima.group;

import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.utils.JsonUtils;

class LogoUpdateHandler extends Handler {
    final TeamCreateActivity activity;

    LogoUpdateHandler(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 122:
                String result = msg.getData().getString("userimgjson");
                String url = JsonUtils.getFirstUrl(result);
                // When getFirstUrl returns null, both the logo URL and logoUploaded are left
                // unchanged.
                if (url != null) {
                    activity.teamEntity.setLogoURL(url);
                    activity.logoUploaded = true;
                }
                break;
        }
    }
}
