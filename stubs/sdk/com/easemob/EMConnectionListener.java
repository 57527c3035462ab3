/*
 * Stand-in for the Easemob chat SDK's EMConnectionListener (the SDK is not served): told on a
 * background thread when the chat connection comes up or goes down (-1014: the account logged in
 * elsewhere). See README, "Stand-ins".
 */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
