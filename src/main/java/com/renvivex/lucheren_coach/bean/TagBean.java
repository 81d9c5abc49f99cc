/*
 * Serializable pair of a content text and an int id, with package-private fields and no accessors.
 */
package com.renvivex.lucheren_coach.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    String content;
    int id;
}
