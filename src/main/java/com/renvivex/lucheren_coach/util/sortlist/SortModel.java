/*
 * Holds a display name and its sort key with no checks, so either field stays null until it is
 * set.
 */
package com.renvivex.lucheren_coach.util.sortlist;

/**
 * 按拼音首字母排序的一项：name 为原文，sortLetters 为 A-Z 或 #。
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
