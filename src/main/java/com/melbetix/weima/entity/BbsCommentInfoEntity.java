/*
 * Parsed only by reflection, because nothing sets these fields. imgs is a single String, so any
 * list of images arrives in one value.
 */
package com.melbetix.weima.entity;

/**
 * A comment on a topic.
 */
public class BbsCommentInfoEntity {
    private String imgs;
    private String content;
    private String nickName;

    public String getImgs() {
        return imgs;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }
}
