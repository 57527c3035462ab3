/*
 * A parsed medal. It is Serializable so it can be put into an Intent or a Bundle. Every field but
 * drawble comes from the reply and has no setter.
 */
package com.melbetix.weima.entity;

import java.io.Serializable;

/**
 * A medal; drawble is the client's icon resource for its type.
 */
public class MedalEntity implements Serializable {
    /**
     * Fixed so that serialized instances still match this class after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String type;
    private String name;
    private String remark;
    private String createTime;
    /**
     * A resource id. It stays 0 until setDrawble assigns one, so a reader must not use it as an
     * image before then.
     */
    private int drawble;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDrawble() {
        return drawble;
    }

    public void setDrawble(int drawble) {
        this.drawble = drawble;
    }
}
