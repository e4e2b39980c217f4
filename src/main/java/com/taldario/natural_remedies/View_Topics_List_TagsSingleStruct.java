/*
 * One card: title and image are displayed, while value, type, language and title feed the detail
 * list.
 */
package com.taldario.natural_remedies;

public class View_Topics_List_TagsSingleStruct {
    public String value;
    public String title;
    public String shortDesc;
    public String language;
    public String type;
    public String image;
}
