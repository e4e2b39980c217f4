/*
 * Plain fields title, link, type, image and language, with no logic.
 */
package com.taldario.structs;

public class SeasonStruct
{
    public String title;
    public String link;
    public String type;
    public String image;
    public String language;
}
