/*
 * One home category: rif, title, desc, image and icon strings.
 */
package com.taldario.natural_remedies;

class Fragment_VideoBlog_V2_Home_Struct_Category {
    public String rif;
    public String title;
    public String desc;
    public String image;
    public String icon;
}
