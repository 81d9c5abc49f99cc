/*
 * Mutable holder for one booking-date row: an integer id, a start-stop date text, two count texts
 * kept as strings, and an enable flag. The constructor fills every field at once, and each getter
 * and setter reads or replaces one field directly with no checks, so null strings pass through
 * unchanged.
 */
package com.renvivex.lucheren_coach.bean;

public class CheckOrderBean {
    private int CoachBookingsDateId;
    private String StartStopDate;
    private String CountNum;
    private String SubjectNum;
    private boolean enable;

    public CheckOrderBean(int coachBookingsDateId, String startStopDate, String countNum, String subjectNum,
            boolean enable) {
        this.CoachBookingsDateId = coachBookingsDateId;
        this.StartStopDate = startStopDate;
        this.CountNum = countNum;
        this.SubjectNum = subjectNum;
        this.enable = enable;
    }

    public int getCoachBookingsDateId() {
        return this.CoachBookingsDateId;
    }

    public void setCoachBookingsDateId(int coachBookingsDateId) {
        this.CoachBookingsDateId = coachBookingsDateId;
    }

    public String getStartStopDate() {
        return this.StartStopDate;
    }

    public void setStartStopDate(String startStopDate) {
        this.StartStopDate = startStopDate;
    }

    public String getCountNum() {
        return this.CountNum;
    }

    public void setCountNum(String countNum) {
        this.CountNum = countNum;
    }

    public String getSubjectNum() {
        return this.SubjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.SubjectNum = subjectNum;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Builds a debug string with the three text fields in single quotes; a null field prints as
     * the word null, e.g. CountNum='null', because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "CheckOrderBean{CoachBookingsDateId=" + this.CoachBookingsDateId + ", StartStopDate='"
                + this.StartStopDate + "', CountNum='" + this.CountNum + "', SubjectNum='" + this.SubjectNum
                + "', enable=" + this.enable + "}";
    }
}
