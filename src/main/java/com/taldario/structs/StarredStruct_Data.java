/*
 * Plain record fields; PreferitiStruct's constructor reads _rif, not rif, as the entry's rif.
 */
package com.taldario.structs;

public class StarredStruct_Data
{
    public String title;
    public String short_desc;
    public String s3_image;
    public String l;
    public String _rif;
    public String postLink;
    public String rif;
    public String _rif_original;
    public String type;
    public String oldRifLookupKey;
}
