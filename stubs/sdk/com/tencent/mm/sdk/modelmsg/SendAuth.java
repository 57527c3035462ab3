/*
 * Stand-in for the WeChat SDK's SendAuth (the SDK is not served): the sign-in request.
 * See README, "Stand-ins".
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
