/*
 * Stand-in for the WeChat SDK's SendAuth (the SDK is not served): the sign-in request and its
 * answer, which carries the code the app trades for a token. See README, "Stand-ins".
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
