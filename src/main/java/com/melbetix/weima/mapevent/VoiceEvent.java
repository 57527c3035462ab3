/*
 * Mutable holder of sport figures for voice output, filled through setters and read through
 * getters, with no checks on any value.
 */
package com.melbetix.weima.mapevent;

/**
 * 语音播报的运动数据：距离(米)、用时(毫秒，字符串)、配速(分钟/公里)、消耗(千卡)
 */
public class VoiceEvent {
    private double distance;
    /**
     * Time is kept as text, so consumers must parse it before doing arithmetic on the elapsed
     * milliseconds.
     */
    private String time;
    private double pace;
    private double burn;
    /**
     * Stays false until setIsSporting is called.
     */
    private boolean isSporting;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getBurn() {
        return burn;
    }

    public void setBurn(double burn) {
        this.burn = burn;
    }

    public boolean isSporting() {
        return isSporting;
    }

    public void setIsSporting(boolean isSporting) {
        this.isSporting = isSporting;
    }
}
