/*
 * One row of yearly figures: a month label kept as text and a people count as an int that starts
 * at 0.
 */
package com.renvivex.lucheren_coach.bean;

public class YearStatisticsBean {
    private String month;
    private int peoples;

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getPeoples() {
        return this.peoples;
    }

    public void setPeoples(int peoples) {
        this.peoples = peoples;
    }
}
