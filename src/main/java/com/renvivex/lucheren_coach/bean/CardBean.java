/*
 * Plain data holder for one card, with a getter and setter for each field.
 */
package com.renvivex.lucheren_coach.bean;

import java.util.List;

/**
 * 一张名片。type 为 "C" 加车型，如 "C1"。
 */
public class CardBean {
    private String id;
    private String title;
    private String type;
    private String imgUrl;
    /**
     * setTags keeps the reference it is given, so tags is null until it is called.
     */
    private List<String> tags;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
