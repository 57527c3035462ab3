/*
 * One row of a team mileage ranking, filled only by parsing. topNum is an int position.
 * totalMileage is a double, so fractional distances survive. role and gender are raw Strings.
 */
package com.melbetix.weima.entity;

/**
 * One line of a team's mileage ranking.
 */
public class TeamRankEntity {
    private int userId;
    private String nickName;
    private String logoUrl;
    private int topNum;
    private String role;
    private String gender;
    private double totalMileage;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getTopNum() {
        return topNum;
    }

    public String getRole() {
        return role;
    }

    public String getGender() {
        return gender;
    }

    public double getTotalMileage() {
        return totalMileage;
    }
}
