/*
 * Serializable holder of four text fields for one practice offering: exam name, date, price and a
 * practice-coach id. Price and date stay strings, so any arithmetic or date handling is left to
 * callers; each accessor simply reads or replaces its field.
 */
package com.renvivex.lucheren_coach.bean;

import java.io.Serializable;

public class OrderRoomBean implements Serializable {
    private String ExaminationName;
    private String PracticeDate;
    private String PracticePrice;
    private String Rc_PracticeCoachId;

    public String getRc_PracticeCoachId() {
        return this.Rc_PracticeCoachId;
    }

    public void setRc_PracticeCoachId(String rc_PracticeCoachId) {
        this.Rc_PracticeCoachId = rc_PracticeCoachId;
    }

    public String getExaminationName() {
        return this.ExaminationName;
    }

    public void setExaminationName(String examinationName) {
        this.ExaminationName = examinationName;
    }

    public String getPracticeDate() {
        return this.PracticeDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.PracticeDate = practiceDate;
    }

    public String getPracticePrice() {
        return this.PracticePrice;
    }

    public void setPracticePrice(String practicePrice) {
        this.PracticePrice = practicePrice;
    }
}
