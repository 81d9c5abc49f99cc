package com.renvivex.lucheren_coach.bean;

/**
 * Has no fields; only used as a list element type.
 */
public class LookRoomOrderDetailsBean {}
