/*
 * Gson target for one day's detail response, read by the detail screen.
 */
package com.taldario.natural_remedies.advent_calendar;

public class AdventCalendar2019DetailStruct {
     public String value;
     public String title;
     public String text;
     public String image;
     public String story;
}
