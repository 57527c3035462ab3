/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (the SDK is not served): what IWXAPI.handleIntent
 * hands WeChat's answers to. See README, "Stand-ins".
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
