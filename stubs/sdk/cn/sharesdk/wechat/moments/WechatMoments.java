/*
 * Stand-in for ShareSDK's WeChat moments platform (ShareSDK is not served); behaviour in
 * Platform. See README, "Stand-ins".
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
