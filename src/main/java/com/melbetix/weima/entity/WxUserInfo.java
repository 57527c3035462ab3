/*
 * The field names match WeChat's lowercase keys, such as headimgurl, so Gson fills them directly.
 * Missing keys leave null.
 */
package com.melbetix.weima.entity;

/**
 * WeChat's user info reply.
 */
public class WxUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
