/*
 * Stand-in for the Easemob chat SDK's EMCallBack (the SDK is not served): the outcome of an
 * asynchronous call, reported on a background thread. See README, "Stand-ins".
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
