/*
 * One news item with title, reference, type and image key, all null until assigned.
 */
package com.taldario.structs;

public class DataSyncStruct_News {

    public String title;
    public String rif;
    public String type;
    public String s3_image;

}
