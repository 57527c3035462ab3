/*
 * Signs a user in with a phone number or email and a password, or through WeChat, Weibo or QQ, and
 * then logs the same user into chat through EMChatManager. Every attempt ends in
 * handleLoginResponse. On success it stores the returned user and starts the chat login. On error
 * 900 it opens registration, filled in with the third-party id, nickname and avatar that the
 * binding methods saved in fields. WeChat authorization arrives as a broadcast, and its code is
 * handed to a new thread. The receiver is registered in onCreate and released in onDestroy.
 */
package com.melbetix.weima.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.melbetix.weima.BasicActivity;
import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.api.ErrorCodeMapper;
import com.melbetix.weima.api.WeimaApi;
import com.melbetix.weima.entity.ResponseEntity;
import com.melbetix.weima.entity.UserInfo;
import com.melbetix.weima.entity.WxAccessToken;
import com.melbetix.weima.entity.WxUserInfo;
import com.melbetix.weima.helper.AccountTypeChecker;
import com.melbetix.weima.helper.PreferenceHelper;
import com.melbetix.weima.helper.WeChatLogin;
import com.melbetix.weima.utils.GsonUtil;
import com.melbetix.weima.utils.Md5Utils;
import com.melbetix.weima.utils.ToastUtils;
import com.melbetix.weima.view.InputClearEdit;
import com.orhanobut.logger.Logger;

public class LoginActivity extends BasicActivity {

    private InputClearEdit usernameEdit;
    private EditText passwordEdit;
    private InputClearEdit nicknameEdit;
    private String nickname, thirdPartyId; // 第三方登入时，用户的信息
    private String headImageUrl;
    @SuppressLint("HandlerLeak")
    Handler handler = new LoginHandler(this);
    int retryCount = 0;
    private BroadcastReceiver authReceiver; // 登入授权成功后，获取Auth

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login);
        // Initialized here, before any Weibo or QQ click can reach ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        initViews();
        // An "overdue" extra, whatever its value, only adds the login_overdue toast.
        if (getIntent() != null && getIntent().hasExtra("overdue")) {
            ToastUtils.show(this, getResources().getString(R.string.login_overdue));
        }
        registerAuthReceiver();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        usernameEdit = (InputClearEdit) findViewById(R.id.login_et_username);
        usernameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordEdit = (EditText) findViewById(R.id.login_et_password);
        nicknameEdit = (InputClearEdit) findViewById(R.id.login_et_nick);
        // 微信登入
        ImageView wechatLogin = (ImageView) findViewById(R.id.layout_wx_login);
        wechatLogin.setImageDrawable(getResources().getDrawable(R.drawable.login_othter_platform_icon_wechat_selector));
        wechatLogin.setOnClickListener(new LoginWechatClickListener(this));
        // 微博登入
        ImageView weiboLogin = (ImageView) findViewById(R.id.layout_sina_login);
        weiboLogin.setImageDrawable(getResources().getDrawable(R.drawable.login_othter_platform_icon_sina_selector));
        weiboLogin.setOnClickListener(new LoginWeiboClickListener(this));
        // QQ登入
        ImageView qqLogin = (ImageView) findViewById(R.id.layout_qq_login);
        qqLogin.setImageDrawable(getResources().getDrawable(R.drawable.login_othter_platform_icon_qq_selsector));
        qqLogin.setOnClickListener(new LoginQqClickListener(this));

        findViewById(R.id.btn_login).setOnClickListener(new LoginAccountClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new LoginToRegisterClickListener(this));
        findViewById(R.id.tv_forget_pass).setOnClickListener(new LoginToForgetPassClickListener(this));

    }

    void loginWithWechat(WxUserInfo wxUserInfo) {
        LoginWechatResponseListener listener = new LoginWechatResponseListener(this);
        // Saved in fields before the request, so that a reply saying the account is not registered
        // can pass them on to RegisterActivity.
        thirdPartyId = wxUserInfo.getOpenid();
        nickname = wxUserInfo.getNickname();
        headImageUrl = wxUserInfo.getHeadimgurl();
        WeimaApi.bindAccount(this, Wechat.NAME, thirdPartyId, nickname, headImageUrl, listener);
    }


    /**
     * 检查微信安装，已安装则发起授权
     */
    public void checkWechatInstalled() {
        if (!WeChatLogin.getInstance().isWxAppInstalled()) {
            ToastUtils.show(this, R.string.weixin_not_installed);
        } else {
            WeChatLogin.getInstance().sendAuthRequest();
        }
    }

    /**
     * 微博登入
     */
    public void loginWithSina() {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        authPlatform(platform);
    }


    /**
     * QQ登入
     */
    public void loginWithQq() {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        authPlatform(platform);
    }


    /**
     * 第三方登入
     *
     * @param platform QQ或微博
     */
    private void authPlatform(Platform platform) {
        // A null platform is ignored without any message. showUser(null) starts the request whose
        // results go to the listener set just below.
        if (null != platform) {
            //      回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
            platform.setPlatformActionListener(new LoginPlatformAuthListener(this));
            //      true不使用SSO授权，false使用SSO授权
            platform.SSOSetting(true);
            platform.showUser(null);
        }
    }

    private void registerAuthReceiver() {
        // The null check stops a second call from registering a duplicate receiver. The same field
        // tells unregisterAuthReceiver whether there is anything to release.
        if (null == authReceiver) {
            authReceiver = new AuthCodeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.action.weixin.auth");
            registerReceiver(authReceiver, filter);
        }
    }

    void handleAuthCodeIntent(Intent intent) {
        // The code is read from the "auth code" extra and passed to WxLoginRunnable on a new
        // thread, not handled on the receiver's thread.
        String authCode = intent.getStringExtra("auth code");
        new Thread(new WxLoginRunnable(this, authCode)).start();
    }

    /**
     * Runs in two dependent steps. First the auth code is exchanged for token JSON, which is
     * parsed into WxAccessToken. Then that token's access token and openid are used to fetch the
     * profile JSON. A null response or a parse failure at either step returns null, so callers
     * must treat null as a failed login.
     */
    WxUserInfo fetchWechatUserInfo(String authCode) {
        String tokenJson = WeChatLogin.getInstance().fetchAccessToken(authCode);
        if (null == tokenJson) return null;
        WxAccessToken wxAccessToken = null;
        try {
            wxAccessToken = new Gson().fromJson(tokenJson, WxAccessToken.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == wxAccessToken) return null;
        Logger.d("  token received");
        String userInfoJson = WeChatLogin.getInstance().fetchUserInfo(wxAccessToken.getAccess_token(), wxAccessToken.getOpenid());
        if (null == userInfoJson) return null;
        try {
            return GsonUtil.fromJsonClass(userInfoJson, WxUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void loginWithPlatformDb(final String name) {

        Platform platform = ShareSDK.getPlatform(name);
        // Uses the identity ShareSDK keeps after authorization, not a server reply. The two log
        // lines record only whether the token and secret exist, never their values.
        PlatformDb db = platform.getDb();
        LoginPlatformResponseListener listener = new LoginPlatformResponseListener(this);

        Logger.d("@@", "db : token " + (db.getToken() != null));

        Logger.d("@@", "db : token " + (db.getTokenSecret() != null));
        thirdPartyId = db.getUserId();
        nickname = db.getUserName();
        headImageUrl = db.getUserIcon();
        WeimaApi.bindAccount(this, name, thirdPartyId, nickname, headImageUrl, listener);
    }


    final void loginEasemob(String password) {
        // The chat id comes from the user that handleLoginResponse has just set on the
        // application, so this call must come after setUserInfo.
        EMChatManager.getInstance().login(MelbeTixApplication.getInstance().getUserInfo().getUserId(), password, new LoginChatCallback(this, password));
    }

    final void createChatAccount(final String password) {
        // Account creation runs on a new thread and uses the same password that was passed to
        // loginEasemob.
        new Thread(new LoginCreateChatAccountRunnable(this, password)).start();
    }

    /**
     * A loginType of 0 picks login error messages on failure; any other value picks registration
     * messages. On success the first entry of data is taken as the user.
     */
    void handleLoginResponse(final String result, final int loginType) {
        Logger.json(result);
        ResponseEntity<UserInfo> responseEntity = GsonUtil.fromJsonType(result, new LoginUserInfoType(this).getType());
        if (responseEntity.getSuccess()) {
            UserInfo userInfo = responseEntity.getData().get(0);
            String localUserId = PreferenceHelper.getStringPref(this, "OLD_SPORT_USERID", "");

            //若本地存储的userid和服务器的userid不一致时，则清楚本地的数据信息
            if (!userInfo.getUserId().equals(localUserId)) {
                PreferenceHelper.clearSportData(this);
            }
            PreferenceHelper.putStringPref(this, "USERINFO", new Gson().toJson(userInfo));
            MelbeTixApplication.getInstance().setUserInfo(userInfo);
            // The chat password is not typed but derived: the md5 of "WeiMa" followed by the user
            // id. The same user therefore always gets the same chat password.
            loginEasemob(Md5Utils.md5("WeiMa" + MelbeTixApplication.getInstance().getUserInfo().getUserId()));

        } else {
            // This method dismisses the loading indicator only on the failure branch.
            dismissLoading();
            int errorCode = responseEntity.getErrorCode();
            if (900 == errorCode) {
                //账号未注册，跳转到注册界面
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("bindId", thirdPartyId);
                intent.putExtra("nickname", nickname);
                intent.putExtra("logourl", headImageUrl);
                startActivity(intent);
            } else {
                ToastUtils.show(this, loginType == 0 ? ErrorCodeMapper.getLoginErrorRes(errorCode) : ErrorCodeMapper.getRegisterErrorRes(errorCode));
            }
        }
    }

    /**
     * Setting the field back to null lets registerAuthReceiver register again and stops a second
     * call from unregistering twice.
     */
    private void unregisterAuthReceiver() {
        if (null != authReceiver) {
            unregisterReceiver(authReceiver);
            authReceiver = null;
        }
    }


    public void loginWithAccount() {
        // Passing false means the nickname is never required on this path.
        if (!validateLoginInput(false))
            return;

        LoginAccountResponseListener listener = new LoginAccountResponseListener(this);

        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        WeimaApi.login(this, username, password, listener);
        // The loading indicator is shown after the request call. On failure, handleLoginResponse
        // dismisses it.
        this.showLoading();
    }

    /**
     * Stops at the first failure, in this order: empty username, a username that
     * AccountTypeChecker accepts as neither a phone number nor an email, empty password, and, only
     * when registFlag is true, empty nickname.
     */
    private boolean validateLoginInput(boolean registFlag) {
        String username = usernameEdit.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(this, R.string.username_not_null);
            return false;
        }
        if (!AccountTypeChecker.isPhoneNumber(username) && !AccountTypeChecker.isEmail(username)) {
            ToastUtils.show(this, R.string.account_fail);
            return false;
        }
        if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.show(this, R.string.pass_not_null);
            return false;
        }
        if (registFlag && TextUtils.isEmpty(nicknameEdit.getText().toString())) {
            ToastUtils.show(this, R.string.nickname_not_null);
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterAuthReceiver();
    }


}
