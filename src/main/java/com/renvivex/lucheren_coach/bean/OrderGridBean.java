/*
 * Plain data holder for one time-slot cell of the booking grid, with a getter and setter for each
 * field.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 预约表格中的一个时段。
 */
public class OrderGridBean {
    private String time;
    private String subject;
    /**
     * count defaults to 0 and enable to false until they are set.
     */
    private int count;
    private boolean enable;

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
