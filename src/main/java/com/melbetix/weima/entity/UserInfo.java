/*
 * The signed-in user's profile. Profile fields have setters, so an edit changes this object, which
 * can then be written back as JSON. userId, oauthToken, isMember, points and email have only
 * getters and keep whatever was parsed or loaded. The other registration code uses getUserId as
 * both the Easemob account name and the Umeng sign-in id.
 */
package com.melbetix.weima.entity;

/**
 * The signed-in user's profile, as the server sends it and as stored (Gson JSON) in pref USERINFO.
 */
public class UserInfo {
    /**
     * A String here, while TeamMembers stores the same id as an int.
     */
    private String userId;
    /**
     * Parsed from the reply and written into the stored JSON along with every other field.
     */
    private String oauthToken;
    private String nickName;
    private String logoUrl;
    private String gender;
    private String weight;
    private String height;
    private String birthday;
    private String signature;
    private String userName;
    /**
     * certType, certNo and certUrl together describe one identity document. Each is set on its
     * own, with no check that they match.
     */
    private String certType;
    private String certNo;
    private String certUrl;
    private String currentCity;
    /**
     * Sizes and blood type are free Strings. Nothing here checks their values.
     */
    private String shoesSize;
    private String shirtSize;
    private String bloodType;
    /**
     * A String flag and not a boolean, like the same field in TeamMembers.
     */
    private String isMember;
    /**
     * An int that is editable through its setter, while points stays a read-only String.
     */
    private int medalCount;
    private String points;
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getOauthToken() {
        return oauthToken;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getShoesSize() {
        return shoesSize;
    }

    public void setShoesSize(String shoesSize) {
        this.shoesSize = shoesSize;
    }

    public String getShirtSize() {
        return shirtSize;
    }

    public void setShirtSize(String shirtSize) {
        this.shirtSize = shirtSize;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getIsMember() {
        return isMember;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public String getPoints() {
        return points;
    }

    public String getEmail() {
        return email;
    }
}
