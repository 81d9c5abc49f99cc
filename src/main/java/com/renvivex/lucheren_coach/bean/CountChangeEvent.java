/*
 * Event carrying a position code and a count. Both are set once in the constructor and then only
 * read.
 */
package com.renvivex.lucheren_coach.bean;

/**
 * EventBus 事件：学员数量变化。position 为 -1 表示学员列表需要刷新，否则为列表类型，count 为该类型的人数。
 */
public class CountChangeEvent {
    private int position;
    private int count;

    public CountChangeEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return this.position;
    }

    public int getCount() {
        return this.count;
    }
}
