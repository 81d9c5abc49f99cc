/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.renvivex.lucheren_coach;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.renvivex.lucheren_coach.permission.JPUSH_MESSAGE";
  }
}
