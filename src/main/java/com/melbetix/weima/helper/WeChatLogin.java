/*
 * Wraps the WeChat open SDK for login. A lazily created singleton holds an IWXAPI, sends an
 * authorization request with the snsapi_userinfo scope and routes result intents to a handler. It
 * also builds the HTTP GET requests that exchange the returned code for an access token and fetch
 * the user profile. register must run before sendAuthRequest and handleIntent, since both use api
 * without a null check.
 */
package com.melbetix.weima.helper;

import android.content.Context;
import android.content.Intent;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.HttpGetClient;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatLogin {
    private IWXAPI api;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private static WeChatLogin instance;

    public void register(Context context) {
        // Creates the API object for APP_ID and registers the app with the WeChat client; until
        // this runs, isWxAppInstalled reports false.
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public static WeChatLogin getInstance() {
        if (instance == null) {
            synchronized (WeChatLogin.class) {
                if (instance == null) {
                    instance = new WeChatLogin();
                }
            }
        }
        return instance;
    }

    public boolean isWxAppInstalled() {
        if (api != null) {
            return api.isWXAppInstalled();
        } else {
            return false;
        }
    }

    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * code is the authorization code from the auth response. The body returned by
     * HttpGetClient.httpGet is passed back unparsed.
     */
    public String fetchAccessToken(String code) {
        String secret = "YOUR_WECHAT_APP_SECRET";
        String reqUrl = MelbeTixApplication.getInstance().getString(R.string.wx_api_base_url) + "sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + secret + "&code=" + code + "&grant_type=authorization_code";
        return HttpGetClient.httpGet(reqUrl);
    }

    public String fetchUserInfo(String accessToken, String openId) {
        // Appends the access token and openid as query parameters to the base URL from the
        // wx_api_base_url string resource.
        String reqUrl = MelbeTixApplication.getInstance().getString(R.string.wx_api_base_url) + "sns/userinfo?" + "access_token=" + accessToken + "&openid=" + openId;
        return HttpGetClient.httpGet(reqUrl);
    }

    public void handleIntent(Intent data, IWXAPIEventHandler handler) {
        api.handleIntent(data, handler);
    }
}
