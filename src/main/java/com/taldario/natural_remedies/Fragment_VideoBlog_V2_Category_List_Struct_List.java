/*
 * One parsed category entry; rif, type, l and title go to the detail list.
 */
package com.taldario.natural_remedies;

class Fragment_VideoBlog_V2_Category_List_Struct_List {
    public String rif;
    public String type;
    public String l;
    public String title;
    public String s3_image;
}
