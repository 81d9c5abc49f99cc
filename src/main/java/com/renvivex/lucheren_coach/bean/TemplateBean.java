/*
 * Plain data holder for one profile template. id and time can be set, but only content and title
 * are read back.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 一条个人简介模板。
 */
public class TemplateBean {
    private String id;
    private String content;
    private String time;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
