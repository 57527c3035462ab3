/*
 * Serializable event holding pace, distance, burn and an elapsed duration, so the whole object can
 * be passed on. The duration is the sum of lastTimeCount, a base set by the long constructor or
 * setTimeCount, and currTimeCount, which grows by 1000 ms per setTime() tick or is replaced by
 * setTime(long). The hour, minute and second fields act only as a cache. Each getter, and
 * getShowTime, recomputes them from that sum, so the values setTime() rolls into them are
 * overwritten on the next read.
 */
package com.melbetix.weima.mapevent;

import java.io.Serializable;

/**
 * 当前的配速，消耗，距离，耗时等计时相关
 */
public class TimerEntity extends BaseMapEvent implements Serializable {

    private static final long serialVersionUID = -3935916351957164951L;
    private double pace;// 配速
    private double distance;// 距离
    private double burn;// 消耗
    private int hour;
    private int minute;
    private int second;
    /**
     * Base duration in milliseconds carried in from outside; getTimeCount adds currTimeCount to
     * it.
     */
    private long lastTimeCount;
    /**
     * Milliseconds counted by this entity itself, one second per setTime() call.
     */
    private long currTimeCount;

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getBurn() {
        return burn;
    }

    public void setBurn(double burn) {
        this.burn = burn;
    }

    public TimerEntity() {
        super();
        hour = 0;
        minute = 0;
        second = 0;
        lastTimeCount = 0;
        currTimeCount = 0;
    }

    /**
     * 根据已累计的时长(单位为毫秒)创建
     */
    public TimerEntity(long timeCount) {
        this.currTimeCount = 0;
        this.lastTimeCount = timeCount;
        // Example: 3,725,000 ms gives hour 1, minute 2 and second 5. currTimeCount starts at 0, so
        // the total equals timeCount.
        hour = (int) (timeCount / (1000 * 60 * 60));
        minute = (int) ((timeCount - hour * 60 * 60 * 1000) / (1000 * 60));
        second = (int) ((timeCount - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000);
    }

    /**
     * 设置时间
     */
    public void setTime() {
        // Each call counts exactly one second. The rollover below carries 59 seconds into a new
        // minute and 59 minutes into a new hour, and hour has no upper bound.
        this.currTimeCount += 1000;
        if (second + 1 > 59) {
            second = 0;
            if (minute + 1 > 59) {
                minute = 0;
                hour += 1;
            } else {
                minute += 1;
            }
        } else {
            second += 1;
        }
    }

    /* 设置时间 */
    public void setTime(long timeCount) {
        // Replaces rather than adds, so the total becomes lastTimeCount plus this value.
        this.currTimeCount = timeCount;
    }

    /**
     * 以00:00:00的形式显示
     */
    public String getShowTime() {
        String showTime = "00:00:00";
        // getSecond() also recomputes hour and minute from getTimeCount(), so the string reflects
        // the stored total, e.g. 3,725,000 ms shows "01:02:05". Hours of 100 or more print all
        // their digits.
        second = getSecond();
        if (hour < 10) {
            showTime = "0" + hour + ":";
        } else {
            showTime = hour + ":";
        }
        if (minute < 10) {
            showTime += "0" + minute + ":";
        } else {
            showTime += minute + ":";
        }
        if (second < 10) {
            showTime += "0" + second;
        } else {
            showTime += second;
        }
        return showTime;
    }

    /**
     * 设置总共的时间(单位为毫秒)
     */
    public void setTimeCount(long timeCount) {
        // Replaces only the base; currTimeCount keeps its value and is still added on top.
        this.lastTimeCount = timeCount;
    }

    /**
     * 获取总共的运动时长(单位为毫秒)
     */
    public long getTimeCount() {
        return lastTimeCount + currTimeCount;
    }

    public int getHour() {
        // Whole hours, truncated, e.g. 7,199,000 ms gives 1.
        hour = (int) (getTimeCount() / (1000 * 60 * 60));
        return hour;
    }

    public int getMinute() {
        long timeCount = getTimeCount();
        hour = (int) (timeCount / (1000 * 60 * 60));
        minute = (int) ((timeCount - hour * 60 * 60 * 1000) / (1000 * 60));
        return minute;
    }

    public int getSecond() {
        long timeCount = getTimeCount();
        hour = (int) (timeCount / (1000 * 60 * 60));
        minute = (int) ((timeCount - hour * 60 * 60 * 1000) / (1000 * 60));
        second = (int) ((timeCount - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000);
        return second;
    }
}
