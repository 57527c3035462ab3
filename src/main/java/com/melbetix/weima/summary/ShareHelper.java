package com.melbetix.weima.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melbetix.weima.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One method per platform. Each initialises the SDK before looking up the platform and then shares
 * the local image at picPath.
 */
public class ShareHelper {
    public static void shareToQQ(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        QQ.ShareParams qq = new QQ.ShareParams();
        qq.setText(comment);
        qq.setTitle(context.getString(R.string.share_title));
        qq.setImagePath(picPath);
        // initSDK runs before getPlatform in every method here; they do not rely on an earlier
        // call.
        ShareSDK.initSDK(context);
        Platform weixin = ShareSDK.getPlatform(QQ.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(qq);
    }

    public static void shareToQZone(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        QZone.ShareParams qq = new QZone.ShareParams();
        qq.setText(comment);
        qq.setTitle(context.getString(R.string.share_title));
        qq.setImagePath(picPath);
        ShareSDK.initSDK(context);
        Platform weixin = ShareSDK.getPlatform(QZone.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(qq);
    }

    public static void shareToWechatMoments(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        WechatMoments.ShareParams qq = new WechatMoments.ShareParams();
        qq.setText(comment);
        qq.setTitle(context.getString(R.string.share_title));
        qq.setImagePath(picPath);
        // The WeChat targets set SHARE_IMAGE explicitly; the QQ and QZone methods set no share
        // type.
        qq.setShareType(Platform.SHARE_IMAGE);
        ShareSDK.initSDK(context);
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(qq);
    }

    public static void shareToWechatFavorite(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        WechatFavorite.ShareParams qq = new WechatFavorite.ShareParams();
        qq.setText(comment);
        qq.setTitle(context.getString(R.string.share_title));
        qq.setImagePath(picPath);
        qq.setShareType(Platform.SHARE_IMAGE);
        ShareSDK.initSDK(context);
        Platform weixin = ShareSDK.getPlatform(WechatFavorite.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(qq);
    }

    @SuppressLint("SimpleDateFormat")
    public static void shareToWechat(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        Wechat.ShareParams qq = new Wechat.ShareParams();
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, giving "IMG_" followed by date digits, an underscore and time
        // digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        // The timestamp is prepended directly, with no separator, to both the text and the title.
        qq.setText(dateFormat.format(date) + comment);
        qq.setTitle(dateFormat.format(date) + context.getString(R.string.share_title));
        qq.setImagePath(picPath);
        qq.setShareType(Platform.SHARE_IMAGE);
        ShareSDK.initSDK(context);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(qq);
    }

    public static void shareViaOneKey(Context context, String title,
                                      String text, String imagePath, String imageUrl, String siteUrl,
                                      PlatformActionListener callback) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(text);
        // Empty image path or URL values are skipped; siteUrl is applied to both url and title
        // url.
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }
        oks.setUrl(siteUrl);
        oks.setTitleUrl(siteUrl);
        oks.setCallback(callback);
        // 启动分享GUI
        oks.show(context);
    }
}
