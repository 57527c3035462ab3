/*
 * Stand-in for ShareSDK's PlatformDb (ShareSDK is not served): a platform's sign-in record. No
 * sign-in succeeds here (no client is installed), so it stays empty. See README, "Stand-ins".
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String tokenSecret;
    private String userId;
    private String userName;
    private String userIcon;

    public String getToken() { return token; }
    public String getTokenSecret() { return tokenSecret; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
}
