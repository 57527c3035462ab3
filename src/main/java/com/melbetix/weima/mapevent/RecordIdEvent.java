/*
 * Immutable event carrying one record id string; getRecordId returns exactly what the constructor
 * received, including null.
 */
package com.melbetix.weima.mapevent;

/**
 * 当前运动记录的id，由运动服务在记录创建或恢复时发出
 */
public class RecordIdEvent extends BaseMapEvent {
    private String recordId;

    public RecordIdEvent(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }
}
