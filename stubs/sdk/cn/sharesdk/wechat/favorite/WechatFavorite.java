/*
 * Stand-in for ShareSDK's WeChat favourites platform (ShareSDK is not served); behaviour in
 * Platform. See README, "Stand-ins".
 */
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
