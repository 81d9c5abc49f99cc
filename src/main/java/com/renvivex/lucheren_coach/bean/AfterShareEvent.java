/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.renvivex.lucheren_coach.bean;

public class AfterShareEvent {}
