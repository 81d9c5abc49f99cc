/*
 * Mutable holder for one order entry: the booking id as an int, and the day, agreement state,
 * name, date span, subject and logo as strings. Unlike CheckOrderDetailsBean, the agreement state
 * here is text rather than an int, so callers comparing states must compare or parse strings. Only
 * the default constructor exists, so every string stays null until its setter runs.
 */
package com.renvivex.lucheren_coach.bean;

public class OrderDetailsBean {
    private String CoachDay;
    private String IsAgree;
    private String RealName;
    private String StartStopDate;
    private int StudentBookingsId;
    private String SubjectNum;
    private String UserLogo;

    public int getStudentBookingsId() {
        return this.StudentBookingsId;
    }

    public void setStudentBookingsId(int studentBookingsId) {
        this.StudentBookingsId = studentBookingsId;
    }

    public String getRealName() {
        return this.RealName;
    }

    public void setRealName(String realName) {
        this.RealName = realName;
    }

    public String getUserLogo() {
        return this.UserLogo;
    }

    public void setUserLogo(String userLogo) {
        this.UserLogo = userLogo;
    }

    public String getSubjectNum() {
        return this.SubjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.SubjectNum = subjectNum;
    }

    public String getIsAgree() {
        return this.IsAgree;
    }

    public void setIsAgree(String isAgree) {
        this.IsAgree = isAgree;
    }

    public String getStartStopDate() {
        return this.StartStopDate;
    }

    public void setStartStopDate(String startStopDate) {
        this.StartStopDate = startStopDate;
    }

    public String getCoachDay() {
        return this.CoachDay;
    }

    public void setCoachDay(String coachDay) {
        this.CoachDay = coachDay;
    }
}
