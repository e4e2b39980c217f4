/*
 * Gson target for one day in the list; open decides card type and whether it counts as a
 * neighbour.
 */
package com.taldario.natural_remedies.advent_calendar;

public class AdventCalendar2019ListStruct {
    public Boolean open;
    public String value;
    public String title;
    public String image;
    public int day;
}
