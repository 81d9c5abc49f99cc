/*
 * Serializable holder pairing a date text with a count text, both null until set; with no
 * serialVersionUID declared, Java derives one from the class shape.
 */
package com.renvivex.lucheren_coach.bean;

import java.io.Serializable;

public class CoachDateBean implements Serializable {
    private String CoachDate;
    private String CountNum;

    public void setCoachDate(String coachDate) {
        this.CoachDate = coachDate;
    }

    public void setCountNum(String countNum) {
        this.CountNum = countNum;
    }

    public String getCoachDate() {
        return this.CoachDate;
    }

    public String getCountNum() {
        return this.CountNum;
    }
}
