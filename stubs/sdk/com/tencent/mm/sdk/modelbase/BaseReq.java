/*
 * Stand-in for the WeChat SDK's BaseReq, the base of requests sent to WeChat (the SDK is not
 * served). See README, "Stand-ins".
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
