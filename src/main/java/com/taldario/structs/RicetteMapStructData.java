/*
 * Plain fields for one entry in RicetteMapStruct's data list.
 */
package com.taldario.structs;

public class RicetteMapStructData
{
    public String l;
    public String title;
    public String s3_image;
    public String type;
    public String rif;
}
