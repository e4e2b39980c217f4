/*
 * Field-only holder for one detail record; every field starts null until assigned.
 */
package com.taldario.structs;

public class DataLakeStruct_Detail {

    public String key;
    public String text;
    public String image;
    public String imageDetail;
    public String title;
    public String shortDesc;
    public String language;
    public String action_type;
    public String action_link;

}
