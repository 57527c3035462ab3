/*
 * Runs on the main thread once ShareTask has saved the screenshot. It reads the image path,
 * platform name and comment from the message bundle and dismisses the activity's loading
 * indicator. Then it calls the ShareHelper method for that platform with no listener and releases
 * the share container's drawing cache. A platform name that matches no branch shares nothing, but
 * the loading indicator and cache are still cleared.
 */
package com.melbetix.weima.summary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareResultHandler extends Handler {
    final WaterPictrueShareActivity activity;

    ShareResultHandler(WaterPictrueShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // picPath may be null when the screenshot file was not written; it is passed on as is.
        String picPath = data.getString("picPath");
        String platform = data.getString("platform");
        String comment = data.getString("text");
        activity.dismissLoading();
        // The bundle must contain "platform", since equals is called on it directly; ShareTask
        // always puts one.
        if (platform.equals(QQ.NAME)) {
            ShareHelper.shareToQQ(activity, comment, picPath, null);
        } else if (platform.equals(WechatMoments.NAME)) {
            ShareHelper.shareToWechatMoments(activity, comment, picPath, null);
        } else if (platform.equals(Wechat.NAME)) {
            ShareHelper.shareToWechat(activity, comment, picPath, null);
        } else if (platform.equals(WechatFavorite.NAME)) {
            ShareHelper.shareToWechatFavorite(activity, comment, picPath, null);
        } else if (platform.equals(QZone.NAME)) {
            ShareHelper.shareToQZone(activity, comment, picPath, null);
        }
        // The capture in ShareTask enabled the drawing cache, so it is destroyed here after
        // dispatch.
        activity.shareContainer.destroyDrawingCache();
    }
}
