package com.taldario.natural_remedies.advent_calendar;

import android.content.Context;

import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.structs.HandlerCB;

/**
 * The 2019 advent calendar entries and one entry's detail, read from the blog data service (the
 * fields asked for are those of AdventCalendar2019ListStruct and AdventCalendar2019DetailStruct).
 */
public class AdventCalendar2019_Api {

    public static void getList(Context c, HandlerCB cb) {
        String url = "http://content.example/data-blog/open,value,title,image,day/advent-calendar-2019/"
                .concat(Language.getInstance(c).getLanguage());
        _ApiHttpMethods.genericGet(c, url, cb);
    }

    public static void getDetail(Context c, String value, HandlerCB cb) {
        String url = "http://content.example/data-blog/value,title,text,image,story/".concat(value);
        _ApiHttpMethods.genericGet(c, url, cb);
    }
}
