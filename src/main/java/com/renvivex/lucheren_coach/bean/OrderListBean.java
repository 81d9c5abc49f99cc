/*
 * Plain data holder for one student booking in a time slot, with getters and setters only.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 某时段的一条学员预约。state：1 练车中，2 等待，3 已完成。
 */
public class OrderListBean {
    private String name;
    private String imgUrl;
    private String subject;
    private String userId;
    /**
     * state defaults to 0, outside the listed 1–3 values, until setState is called.
     */
    private int state;
    /**
     * phone is a String, so leading zeros in a number are kept.
     */
    private String phone;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
