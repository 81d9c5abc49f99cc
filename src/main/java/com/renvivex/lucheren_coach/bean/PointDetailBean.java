/*
 * Plain data holder for one points record, with getters and setters only.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 一条积分记录。score 为带符号的文字，如 "+10"、"-50"。
 */
public class PointDetailBean {
    private String typeDetail;
    private String score;
    /**
     * time is stored as the given text; nothing here parses it.
     */
    private String time;

    public String getTypeDetail() {
        return this.typeDetail;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
