/*
 * Data-free marker event: a BaseMapEvent subtype with only a no-argument constructor.
 */
package com.melbetix.weima.mapevent;

/**
 * 切换运动界面UI的事件
 */
public class ChangeHomeUIEvent extends BaseMapEvent {

    public ChangeHomeUIEvent() {
        super();
    }

}
