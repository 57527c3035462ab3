/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served). A share takes the parameters it is
 * handed and answers onComplete with them; sign-in (showUser) answers onError as a device without
 * the platform's client installed. Answers arrive on the main thread. See README, "Stand-ins".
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

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Turns single sign-on through the client off (true) or on; with no client, sign-in fails either way. */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final Throwable t = new IllegalStateException("未安装" + name + "客户端");
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_USER_INFOR, t));
        }
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> res = new HashMap<>(params.values);
        lastShare = new HashMap<>(res);
        lastShare.put("platform", name);
        if (l != null) {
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
