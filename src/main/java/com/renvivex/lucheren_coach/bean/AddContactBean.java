/*
 * Plain data holder for one row of a contact or student list, with getters and setters over its
 * fields.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 通讯录/学员列表中的一行；sortLetters 是拼音首字母（A-Z 或 #）。
 */
public class AddContactBean {
    private String name;
    private String phone;
    private String sortLetters;
    /**
     * sortKey and photoId have setters only; nothing in this class reads them back.
     */
    private String sortKey;
    private Long photoId;
    /**
     * added stays false until setAdded(true) is called.
     */
    private boolean added;
    /**
     * subjectState is 0 when never set.
     */
    private int subjectState;
    private String headerUrl;
    /**
     * userId is a String, and null until set.
     */
    private String userId;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public boolean isAdded() {
        return this.added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getSubjectState() {
        return this.subjectState;
    }

    public void setSubjectState(int subjectState) {
        this.subjectState = subjectState;
    }

    public String getHeaderUrl() {
        return this.headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
