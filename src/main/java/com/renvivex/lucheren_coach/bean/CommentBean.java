/*
 * Plain data holder for one comment, with getters and setters for the author name, text, date and
 * image URI.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 一条学员评论。
 */
public class CommentBean {
    private String name;
    private String content;
    /**
     * date is kept as a String, so whoever sets it does any formatting.
     */
    private String date;
    private String imgURI;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgURI() {
        return this.imgURI;
    }

    public void setImgURI(String imgURI) {
        this.imgURI = imgURI;
    }
}
