/*
 * Stand-in for the Easemob chat SDK's EMEventListener (the SDK is not served): told on a
 * background thread of chat events such as a new message. See README, "Stand-ins".
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
