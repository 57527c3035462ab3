/*
 * Stand-in for the WeChat SDK's BaseResp, the base of WeChat's answers (the SDK is not served).
 * See README, "Stand-ins".
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
