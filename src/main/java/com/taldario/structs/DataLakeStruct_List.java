/*
 * Field-only holder for one list row, with every field null until assigned.
 */
package com.taldario.structs;

public class DataLakeStruct_List {

    public String key;
    public String language;
    public String type;
    public String title;
    public String image;
    public String shortDesc;

}
