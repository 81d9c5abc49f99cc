/*
 * Plain data holder for one slot of the time management grid, with a getter and setter for each
 * field.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 时间管理表格中的一个时段。
 */
public class TimeGridBean {
    private String time;
    private int id;
    /**
     * enable and outOfDate are separate flags, and both are false until set.
     */
    private boolean enable;
    private String subject;
    private boolean outOfDate;

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isOutOfDate() {
        return this.outOfDate;
    }

    public void setOutOfDate(boolean outOfDate) {
        this.outOfDate = outOfDate;
    }
}
