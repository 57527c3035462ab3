/*
 * Common base type for the map-related event classes in this package.
 */
package com.melbetix.weima.mapevent;

/**
 * 关于地图的事件（基类）
 */
public class BaseMapEvent {

    public BaseMapEvent() {
        super();
    }
}
