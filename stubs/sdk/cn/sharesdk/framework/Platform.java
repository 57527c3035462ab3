/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served). A share takes the parameters it is
 * handed and answers onComplete with them. Sign-in (showUser) answers onComplete when a test has
 * signed an account in for the platform on the device (signIn), and getDb then holds that account;
 * else it answers onError as a device without the platform's client installed. Answers arrive on
 * the main thread. See README, "Stand-ins".
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    /** What was last shared, through any platform, with that platform's name under "platform". */
    public static HashMap<String, Object> lastShare;
    /** The accounts signed in on the device, by platform name. */
    private static final HashMap<String, PlatformDb> accounts = new HashMap<>();

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Signs an account in for the named platform on the device, as its client would hold it. */
    public static void signIn(String name, String userId, String userName, String userIcon) {
        accounts.put(name, new PlatformDb(userId, userName, userIcon));
    }

    public PlatformDb getDb() {
        return accounts.containsKey(name) ? accounts.get(name) : db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Turns single sign-on through the client off (true) or on; the signed-in account answers either way. */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final PlatformDb signedIn = accounts.get(name);
        final Throwable t = new IllegalStateException("未安装" + name + "客户端");
        if (l != null && signedIn != null) {
            final HashMap<String, Object> res = new HashMap<>();
            res.put("userId", signedIn.getUserId());
            res.put("nickname", signedIn.getUserName());
            res.put("icon", signedIn.getUserIcon());
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_USER_INFOR, res));
        } else if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_USER_INFOR, t));
        }
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> res = new HashMap<>(params.values);
        lastShare = new HashMap<>(res);
        lastShare.put("platform", name);
        if (l != null) {
            // Sharing here always answers onComplete with the given parameters and sends nothing
            // to any service, unlike ShareSDK, whose share can fail or be cancelled.
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_SHARE, res));
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setText(String text) { values.put("text", text); }
        public void setTitle(String title) { values.put("title", title); }
        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
        public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
        public void setUrl(String url) { values.put("url", url); }
        public void setSite(String site) { values.put("site", site); }
        public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }
        public void setShareType(int shareType) { values.put("shareType", shareType); }
    }
}
