/*
 * Plain data holder for one prompt entry.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 一条灯光/语音提示。voiceBean 为 false 的空对象是表格末尾的“添加”格。
 */
public class LightBean {
    /**
     * id, subject and createTime can be set but are not read back through this class.
     */
    private int id;
    private String title;
    private String content;
    private int imgId;
    /**
     * voiceBean defaults to false, so setVoiceBean(true) is needed for the bean to count as a real
     * prompt rather than the add cell.
     */
    private boolean voiceBean;
    private int subject;
    private String createTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgId() {
        return this.imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public boolean isVoiceBean() {
        return this.voiceBean;
    }

    public void setVoiceBean(boolean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
