/*
 * On every message, shows aboutLayout when WebViewCrazyClient's static loadSucceeded flag is true,
 * or noNetworkLayout when it is false, so exactly one of the two is visible.
 */
package com.melbetix.weima.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebActivityHandler extends Handler {

    final WebActivity activity;

    WebActivityHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's what and obj are ignored; only the shared flag decides.
        activity.aboutLayout
                .setVisibility(WebViewCrazyClient.loadSucceeded == true ? View.VISIBLE : View.GONE);
        activity.noNetworkLayout
                .setVisibility(WebViewCrazyClient.loadSucceeded == false ? View.VISIBLE : View.GONE);
        super.handleMessage(msg);
    }
}
