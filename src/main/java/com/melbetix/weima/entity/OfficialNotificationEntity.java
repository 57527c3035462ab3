/*
 * A notice that is parsed from a push payload and then completed on the client. The title,
 * content, icon, url and tranType come from the payload and have only getters. id, time,
 * expiryDate and isRead have setters, so the client can fill them in and track read state.
 */
package com.melbetix.weima.entity;

/**
 * An official notice from a push payload; id, time and expiryDate are set by the client.
 */
public class OfficialNotificationEntity {
    private long id;
    private long time;
    private long expiryDate;
    /**
     * The accessors are isRead and setIsRead, but Gson maps the payload key by the field name
     * isRead. It is false until setIsRead(true) is called.
     */
    private boolean isRead;
    /**
     * A raw int with no meaning defined in this class. It is 0 when the payload omits it.
     */
    private int tranType;
    private String title;
    private String content;
    private String icon;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getTranType() {
        return tranType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
