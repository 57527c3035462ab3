/*
 * Serializable bean that holds a team's data: identity, display texts, a member limit, a base
 * location and city, status and classification fields, a recommendation level, a chat ID, leader
 * details, a role, and the flags teamUser and defaultTeam. Each of its twenty fields has a plain
 * getter and setter, with no validation or derived values. toString prints all twenty fields.
 * Because Java serialization matches fields by name, renaming any field, including the spelling
 * baseLongtitude, breaks reading of objects that were serialized earlier.
 */
package com.melbetix.weima.entity;

import java.io.Serializable;

/**
 * Basic team information entity.
 * It contains team's ID, Name, Description, leader information.
 */
public class TeamEntity implements Serializable {

    /**
     * Primitive fields such as id, maxMembers, teamLeadId and recommendLevel default to 0, 0.0 or
     * false when no setter is called. An unset id therefore reads as 0 and cannot be told apart
     * from a real id of 0.
     */
    private int id;
    private String name;
    private String description;
    private String slogan;
    private String logoURL;
    private int maxMembers;
    private double baseLatitude;
    /**
     * The field name and its accessors getBaseLongtitude and setBaseLongtitude share this
     * spelling, so code that finds fields or accessors by name must use it as written.
     */
    private double baseLongtitude;
    private String baseCity;
    private String remark;
    private String status;
    private String type;
    private String area;
    private int recommendLevel;
    private String chatId;

    private boolean teamUser;
    private String teamLeadName;
    private int teamLeadId;
    private String role;

    private boolean defaultTeam;

    /**
     * The is-prefixed boolean getter and setTeamUser together form a bean property named teamUser.
     */
    public boolean isTeamUser() {
        return teamUser;
    }

    public void setTeamUser(boolean teamUser) {
        this.teamUser = teamUser;
    }

    public boolean isDefaultTeam() {
        return defaultTeam;
    }

    /**
     * The parameter is named isDefault, but it sets the defaultTeam field, which is exposed
     * through isDefaultTeam.
     */
    public void setDefaultTeam(boolean isDefault) {
        this.defaultTeam = isDefault;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getTeamLeadId() {
        return teamLeadId;
    }

    public void setTeamLeadId(int teamLeadId) {
        this.teamLeadId = teamLeadId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTeamLeadName() {
        return teamLeadName;
    }

    public void setTeamLeadName(String teamLeadName) {
        this.teamLeadName = teamLeadName;
    }

    public String getChatId() {
        return this.chatId;
    }


    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public double getBaseLatitude() {
        return baseLatitude;
    }

    public void setBaseLatitude(double baseLatitude) {
        this.baseLatitude = baseLatitude;
    }

    public double getBaseLongtitude() {
        return baseLongtitude;
    }

    public void setBaseLongtitude(double baseLongtitude) {
        this.baseLongtitude = baseLongtitude;
    }

    public String getBaseCity() {
        return baseCity;
    }

    public void setBaseCity(String baseCity) {
        this.baseCity = baseCity;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRecommendLevel() {
        return this.recommendLevel;
    }

    public void setRecommendLevel(int recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, and a null one prints as 'null'. The order
        // differs from the declaration order: area and the leader fields come after chatId.
        return "TeamEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", slogan='" + slogan + '\'' +
                ", logoURL='" + logoURL + '\'' +
                ", maxMembers=" + maxMembers +
                ", baseLatitude=" + baseLatitude +
                ", baseLongtitude=" + baseLongtitude +
                ", baseCity='" + baseCity + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", recommendLevel=" + recommendLevel +
                ", chatId='" + chatId + '\'' +
                ", teamLeadName='" + teamLeadName + '\'' +
                ", area='" + area + '\'' +
                ", teamLeadId=" + teamLeadId +
                ", role='" + role + '\'' +
                ", teamUser=" + teamUser +
                ", defaultTeam=" + defaultTeam +
                '}';
    }
}
