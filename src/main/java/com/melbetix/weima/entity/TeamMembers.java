/*
 * A runner as listed by the server. It is Serializable so it can be passed in an Intent or a
 * Bundle. userId here is an int, while UserInfo keeps it as a String. Only the id, nickname and
 * logo have setters, so those three can be changed after parsing.
 */
package com.melbetix.weima.entity;

import java.io.Serializable;

/**
 * A team member or another runner, as listed by the server.
 */
public class TeamMembers implements Serializable {
    private static final long serialVersionUID = 1L;
    private int userId;
    private String nickName;
    private String logoUrl;
    private String gender;
    private String signature;
    private String birthday;
    /**
     * Height and weight are Strings, so a unit or an empty value from the server passes through
     * without parsing.
     */
    private String height;
    private String weight;
    private double totalMileage;
    private int medalCount;
    private int sportsNum;
    /**
     * A double distance from the current user. It is 0 when the list omits it.
     */
    private double relatDistance;
    /**
     * A String rather than a boolean, so readers must compare its text.
     */
    private String isMember;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public int getSportsNum() {
        return sportsNum;
    }

    public double getRelatDistance() {
        return relatDistance;
    }

    public String getIsMember() {
        return isMember;
    }
}
