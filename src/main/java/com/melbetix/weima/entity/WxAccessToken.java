/*
 * The field names copy WeChat's JSON keys, including access_token in snake_case, so Gson maps them
 * without annotations.
 */
package com.melbetix.weima.entity;

/**
 * WeChat's OAuth token reply.
 */
public class WxAccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
