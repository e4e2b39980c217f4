/*
 * Plain data holder for a calendar section: titles keyed by string, type, visibility flags, image
 * and link.
 */
package com.taldario.data_structs;

import androidx.collection.ArrayMap;

public class CalendarSectionStruct {
    public ArrayMap<String, String> title;
    public String type;
    public Boolean visible;
    public Boolean calendarViewVisible;
    public String calendarViewImage;
    public String link;
}
