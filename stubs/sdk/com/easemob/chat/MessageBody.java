/*
 * Stand-in for the Easemob chat SDK's MessageBody (the SDK is not served): the content of an
 * EMMessage. See README, "Stand-ins".
 */
package com.easemob.chat;

public abstract class MessageBody {
}
