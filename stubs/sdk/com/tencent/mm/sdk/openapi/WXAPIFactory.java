/*
 * Stand-in for the WeChat SDK's WXAPIFactory (the SDK is not served). WeChat counts as installed
 * only once a test has signed a WeChat account in on the device (signIn, handed what issues that
 * account's sign-in codes: the tests hand it the stand-in server's wechatCode); until then
 * isWXAppInstalled is false and sendReq is refused. A SendAuth.Req is answered as WeChat answers:
 * the app's <package>.wxapi.WXEntryActivity is started with a code just issued for the account, and
 * handleIntent hands that intent on as a SendAuth.Resp. See README, "Stand-ins".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.function.Supplier;

public class WXAPIFactory {
    private static final String CODE = "_wxapi_sendauth_resp_code";
    /** Issues a sign-in code for the WeChat account signed in on the device; null while none is. */
    private static Supplier<String> account;

    public static void signIn(Supplier<String> codes) {
        account = codes;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return account != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (account == null || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                answer.putExtra(CODE, account.get());
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
