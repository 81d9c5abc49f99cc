/*
 * Plain data holder for one student in a message. It has setters for all seven fields but getters
 * only for realName, userLogo, isPay and userId.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 合场消息中的一名学员。isPay 为 1 表示已付款。
 */
public class Student {
    private String practiceId;
    private String realName;
    private String userName;
    private String userLogo;
    /**
     * isPay is an int that defaults to 0, so an unset value does not count as paid.
     */
    private int isPay;
    private String phone;
    private String userId;

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogo() {
        return this.userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public int getIsPay() {
        return this.isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
