/*
 * Hands the starting intent to WeChatLogin, with this activity as the event handler, then finishes
 * at once. For a SendAuth response, onResp broadcasts the code under the extra key "auth code";
 * other response types are ignored.
 */
package com.melbetix.weima.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melbetix.weima.helper.WeChatLogin;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat opens with its answer (it calls <package>.wxapi.WXEntryActivity). The code of
 * a sign-in answer goes to LoginActivity as the "com.action.weixin.auth" broadcast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatLogin.getInstance().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // An implicit broadcast: any receiver registered for this action gets the code.
            Intent intent = new Intent("com.action.weixin.auth");
            intent.putExtra("auth code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
    }
}
