/*
 * Stand-in for Umeng feedback's UserInfo (Umeng feedback is not served): the contact details and
 * gender sent along with feedback. See README, "Stand-ins".
 */
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> contact;
    private String gender;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
