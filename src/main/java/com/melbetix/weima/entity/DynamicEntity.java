package com.melbetix.weima.entity;

import java.util.List;

/**
 * A topic (banner, article or team post); content and contentUrl are filled in by the client from contents.
 */
public class DynamicEntity {
    private String logoPath;
    private String nickName;
    private String creationTime;
    private String contents;
    private String content;
    private String contentUrl;
    private String picture;
    private String location;
    private double relatDistance;
    private int num_of_likes;
    private List<BbsCommentInfoEntity> commentInfos;

    public String getLogoPath() {
        return logoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getContents() {
        return contents;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getPicture() {
        return picture;
    }

    public String getLocation() {
        return location;
    }

    public double getRelatDistance() {
        return relatDistance;
    }

    public int getNum_of_likes() {
        return num_of_likes;
    }

    public List<BbsCommentInfoEntity> getCommentInfos() {
        return commentInfos;
    }
}
