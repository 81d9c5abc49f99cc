/*
 * Orders AddContactBean items first by their sort letter, with "#" last, and then by the full
 * pinyin of their names from CharacterParser.
 */
package com.renvivex.lucheren_coach.util.sortlist;

import com.renvivex.lucheren_coach.bean.AddContactBean;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序，"#" 排在最后；首字母相同时按姓名的拼音排序。
 */
public class PinyinComparator2 implements Comparator<AddContactBean> {

    @Override
    public int compare(AddContactBean o1, AddContactBean o2) {
        String s1 = o1.getSortLetters();
        String s2 = o2.getSortLetters();
        if (!s1.equals(s2)) {
            if (s1.equals("#")) {
                // Comparing "#" with "A" returns 1, so "#" sorts after every letter.
                return 1;
            }
            if (s2.equals("#")) {
                return -1;
            }
            return s1.compareTo(s2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Pinyin is computed afresh on each comparison.
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }
}
