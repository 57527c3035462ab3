/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (the SDK is not served). Nothing calls its
 * members: with no WeChat client there are no requests or responses to hand on. See README,
 * "Stand-ins".
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
