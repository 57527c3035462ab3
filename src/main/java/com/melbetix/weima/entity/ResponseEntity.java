/*
 * data is always a List, so even a single object arrives as a one-element list. Callers should
 * check getSuccess before using data. data may be null when the reply has no data key.
 */
package com.melbetix.weima.entity;

import java.util.List;

/**
 * The server's reply envelope: {success, errorCode, errorMessage, data:[...]}.
 */
public class ResponseEntity<T> {
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private List<T> data;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<T> getData() {
        return data;
    }
}
