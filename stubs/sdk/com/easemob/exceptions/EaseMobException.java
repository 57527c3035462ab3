/*
 * Stand-in for the Easemob chat SDK's EaseMobException (the SDK is not served): a failed SDK call
 * with its error code. See README, "Stand-ins".
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
