/*
 * Shares an image with a comment through ShareSDK, either straight to one platform or through the
 * OnekeyShare picker. Each direct helper builds that platform's ShareParams with the comment, the
 * share_title string and a local image path. It initialises the SDK, looks up the platform by
 * name, attaches the optional listener and calls share. The three WeChat helpers also mark the
 * share as an image. shareToWechat prefixes a timestamp to the text and the title, and
 * shareViaOneKey shows the SDK's own share menu instead of picking a platform.
 */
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

public class ShareHelper {
    /**
     * Text is the user's comment, the title always comes from the share_title resource, and
     * picPath must point to an image file already on disk.
     */
    public static void shareToQQ(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setText(comment);
        shareParams.setTitle(context.getString(R.string.share_title));
        shareParams.setImagePath(picPath);
        // initSDK is called before getPlatform on every share, so none of these helpers needs an
        // earlier setup call.
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // The listener may be null; ShareResultHandler always passes null, so those shares report
        // no result back.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    public static void shareToQZone(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        QZone.ShareParams shareParams = new QZone.ShareParams();
        shareParams.setText(comment);
        shareParams.setTitle(context.getString(R.string.share_title));
        shareParams.setImagePath(picPath);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    public static void shareToWechatMoments(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setText(comment);
        shareParams.setTitle(context.getString(R.string.share_title));
        shareParams.setImagePath(picPath);
        // SHARE_IMAGE tells the WeChat platform to send the picture rather than a text or link
        // share.
        shareParams.setShareType(Platform.SHARE_IMAGE);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    public static void shareToWechatFavorite(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        WechatFavorite.ShareParams shareParams = new WechatFavorite.ShareParams();
        shareParams.setText(comment);
        shareParams.setTitle(context.getString(R.string.share_title));
        shareParams.setImagePath(picPath);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * The format is built without a Locale, so it uses the device's default locale; the annotation
     * silences the lint warning about that.
     */
    @SuppressLint("SimpleDateFormat")
    public static void shareToWechat(Context context, String comment, String picPath, PlatformActionListener platformActionListener) {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        // One Date is formatted for both text and title, so the two always carry the same stamp.
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is output literally, followed by the date and time pattern; the comment
        // or title is appended right after the seconds with no separator.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        shareParams.setText(dateFormat.format(date) + comment);
        shareParams.setTitle(dateFormat.format(date) + context.getString(R.string.share_title));
        shareParams.setImagePath(picPath);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * Opens the SDK's share GUI, where the user picks the platform; title, text, URLs and callback
     * all apply to whichever platform is chosen.
     */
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
        // An empty or null path or URL is skipped, so the caller may pass just one image source,
        // or neither.
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }
        // siteUrl is used both as the link URL and as the URL behind the title.
        oks.setUrl(siteUrl);
        oks.setTitleUrl(siteUrl);
        oks.setCallback(callback);
        // 启动分享GUI
        oks.show(context);
    }
}
