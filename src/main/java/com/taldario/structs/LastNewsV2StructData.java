/*
 * Plain fields for one news item inside a grouped news list.
 */
package com.taldario.structs;

public class LastNewsV2StructData
{
    public String type;
    public String rif;
    public String image;
    public String language;
    public String title;
    public String shortDesc;
}
