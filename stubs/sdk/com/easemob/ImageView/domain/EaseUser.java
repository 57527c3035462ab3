/*
 * Stand-in for the Easemob UI kit's EaseUser (the kit is not served): a contact by chat user name.
 * See README, "Stand-ins".
 */
package com.easemob.ImageView.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
