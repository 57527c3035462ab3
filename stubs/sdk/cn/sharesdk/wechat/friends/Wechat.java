/*
 * Stand-in for ShareSDK's WeChat friends platform (ShareSDK is not served); behaviour in
 * Platform. See README, "Stand-ins".
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
