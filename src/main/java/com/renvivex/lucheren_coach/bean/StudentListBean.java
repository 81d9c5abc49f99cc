/*
 * Plain data holder for one row of the student management list, with a getter and setter for each
 * field.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 学员管理列表中的一行；typeZixun 为 true 表示咨询学员。
 */
public class StudentListBean {
    private String id;
    private String name;
    private String tag;
    private String phone;
    private String headUrl;
    /**
     * typeZixun defaults to false, so a row is not a consultation student until setTypeZixun(true)
     * is called.
     */
    private boolean typeZixun;
    /**
     * subjectState defaults to 0, and this class puts no limit on its range.
     */
    private int subjectState;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isTypeZixun() {
        return this.typeZixun;
    }

    public void setTypeZixun(boolean typeZixun) {
        this.typeZixun = typeZixun;
    }

    public int getSubjectState() {
        return this.subjectState;
    }

    public void setSubjectState(int subjectState) {
        this.subjectState = subjectState;
    }
}
