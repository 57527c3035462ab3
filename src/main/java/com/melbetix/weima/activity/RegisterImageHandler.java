/*
 * Handler on the registration screen that reads an image reply as JSON and stores its first URL as
 * the activity's logoUrl.
 */
package com.melbetix.weima.activity;

import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.utils.JsonUtils;

class RegisterImageHandler extends Handler {
    final RegisterActivity activity;

    RegisterImageHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        // Only code 122 is acted on; the JSON comes from the "userimgjson" Bundle entry, and any
        // other code is ignored.
        case 122: {
            String imageJson = message.getData().getString("userimgjson");
            activity.logoUrl = JsonUtils.getFirstUrl(imageJson);
        }
            break;

        default:
            break;
        }
    }
}
