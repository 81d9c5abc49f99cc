/*
 * One row of the month statistics list: a date-range label and an order count, both kept as text.
 * MonthStatisticsFragment fills three of these for each object in its reply.
 */
package com.renvivex.lucheren_coach.bean;

public class MonthStatisticsBean {
    private String dateNum;
    private String orderNum;

    public String getDateNum() {
        return this.dateNum;
    }

    public void setDateNum(String dateNum) {
        this.dateNum = dateNum;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
