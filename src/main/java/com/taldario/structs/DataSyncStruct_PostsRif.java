/*
 * Reference fields for a post (rif, type, l, title and image), all null by default.
 */
package com.taldario.structs;

public class DataSyncStruct_PostsRif {

    public String rif;
    public String type;
    public String l;
    public String title;
    public String s3_image;

}
