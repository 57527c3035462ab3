/*
 * Shares the captured photo as an image to the platform picked in the share grid. The clicked
 * item's ItemText label chooses the ShareSDK platform, and every platform gets the same title,
 * text and image path. Results go to the activity's shareListener, which reports through the
 * activity's share handler. The dialog closes as soon as the share starts, before any result
 * arrives.
 */
package com.melbetix.weima.map;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.cam.PhotoItem;

import java.util.HashMap;

class SharePlatformItemClickListener implements AdapterView.OnItemClickListener {
    final CameraSportActivity activity;
    final PhotoItem item;

    SharePlatformItemClickListener(CameraSportActivity activity, PhotoItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid item is a map whose ItemText key holds the platform label shown to the user.
        HashMap<String, Object> platformItem = (HashMap<String, Object>) parent.getItemAtPosition(position);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("微马");
        sp.setText("微马微马健康加码");
        sp.setImagePath(item.getPath());
        // SHARE_IMAGE sends the file at the photo's path rather than a link.
        sp.setShareType(Platform.SHARE_IMAGE);

        Platform platform = null;
        if (platformItem.get("ItemText").equals("QQ")) {
            platform = ShareSDK.getPlatform(activity, QQ.NAME);
        } else if (platformItem.get("ItemText").equals("QQ空间")) {
            sp.setSite(activity.getResources().getString(R.string.app_name));
            sp.setSiteUrl(activity.getResources().getString(R.string.app_site));
            sp.setTitleUrl(activity.getResources().getString(R.string.app_site));
            platform = ShareSDK.getPlatform(activity, QZone.NAME);
        } else if (platformItem.get("ItemText").equals("新浪微博")) {
            platform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
        } else if (platformItem.get("ItemText").equals("微信好友")) {
            platform = ShareSDK.getPlatform(activity, Wechat.NAME);
        } else if (platformItem.get("ItemText").equals("微信朋友圈")) {
            platform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
        } else if (platformItem.get("ItemText").equals("微信收藏")) {
            platform = ShareSDK.getPlatform(activity, WechatFavorite.NAME);
        }

        // The label must equal one of the six strings above exactly; any other label leaves
        // platform null at this point.
        platform.setPlatformActionListener(activity.shareListener);
        platform.share(sp);
        activity.shareDialog.dismiss();
    }
}
