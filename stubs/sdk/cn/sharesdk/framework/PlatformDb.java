/*
 * Stand-in for ShareSDK's PlatformDb (ShareSDK is not served): a platform's sign-in record, that of
 * the account signed in for the platform on the device (Platform.signIn), else empty. See README,
 * "Stand-ins".
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String tokenSecret;
    private String userId;
    private String userName;
    private String userIcon;

    PlatformDb() {
    }

    PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    /**
     * Token and secret always stay null here, unlike ShareSDK's after authorisation.
     */
    public String getToken() { return token; }
    public String getTokenSecret() { return tokenSecret; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
}
