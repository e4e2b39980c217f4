/*
 * Mutable data holder with public fields and no behavior; its boxed Boolean flags stay null, not
 * false, until something assigns them.
 */
package com.taldario.natural_remedies.advent_calendar;

public class AdventCalendar2019ConfigStruct {

    public Boolean show_in_home;
    public Boolean show_in_tips;
    public int detailbgAlphaStart;
    public int detailbgAlphaEnd;
    public int detailbgAlphaStep;
    public String bg;
    public String detailBg;
    public String consigliIcon;
    public Boolean showTopCalendarCard;
    public String TopCalendarCardLink;
    public Boolean scrollToLastOpen;

}
