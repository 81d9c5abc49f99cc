/*
 * Mutable holder for one student's booking within an order check: a booking id, an integer
 * agreement state, an enable flag and three display texts. The no-argument constructor leaves
 * everything at Java defaults, and the second constructor sets only the texts.
 */
package com.renvivex.lucheren_coach.bean;

public class CheckOrderDetailsBean {
    private int isAgree;
    private boolean isEnable;
    private int studentBookingsId;
    private String headImg;
    private String studentName;
    private String subjectNum;

    public boolean isEnable() {
        return this.isEnable;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public int getStudentBookingsId() {
        return this.studentBookingsId;
    }

    public void setStudentBookingsId(int studentBookingsId) {
        this.studentBookingsId = studentBookingsId;
    }

    public int getIsAgree() {
        return this.isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public CheckOrderDetailsBean() {
    }

    /**
     * Sets only the image, name and subject texts; studentBookingsId and isAgree stay 0 and
     * isEnable stays false until their setters run.
     */
    public CheckOrderDetailsBean(String headImg, String studentName, String subjectNum) {
        this.headImg = headImg;
        this.studentName = studentName;
        this.subjectNum = subjectNum;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSubjectNum() {
        return this.subjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.subjectNum = subjectNum;
    }
}
