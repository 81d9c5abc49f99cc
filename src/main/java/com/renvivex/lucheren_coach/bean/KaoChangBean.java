/*
 * Plain data holder for one exam site.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * 一个考场。
 */
public class KaoChangBean {
    private int id;
    private String name;
    /**
     * address, phone and webUrl have setters only; this class exposes only id and name for
     * reading.
     */
    private String address;
    private String phone;
    private String webUrl;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
