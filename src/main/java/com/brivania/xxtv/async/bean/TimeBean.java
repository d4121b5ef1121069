/*
 * Mutable holder for one programme-schedule time slot: a day string, two long bounds startMills
 * and endMills, an hour label and an int position. Setters store values as given; nothing here
 * checks that the end follows the start or that the fields agree with each other.
 */
package com.brivania.xxtv.async.bean;

/**
 * 节目单的一个时间段
 */
public class TimeBean {

    private String date; // yyyy-MM-dd
    private long startMills;
    private long endMills;
    private String hour;
    private int position;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStartMills() {
        return startMills;
    }

    public void setStartMills(long startMills) {
        this.startMills = startMills;
    }

    public long getEndMills() {
        return endMills;
    }

    public void setEndMills(long endMills) {
        this.endMills = endMills;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
