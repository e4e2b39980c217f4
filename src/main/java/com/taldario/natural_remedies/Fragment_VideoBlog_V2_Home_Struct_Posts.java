/*
 * One gallery post: rif, type, language, title, value and image strings.
 */
package com.taldario.natural_remedies;

class Fragment_VideoBlog_V2_Home_Struct_Posts {
    public String rif;
    public String type;
    public String language;
    public String title;
    public String value;
    public String image;
}
