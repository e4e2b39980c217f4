/*
 * Data for the home screen: gallery posts and the category list.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;

public class Fragment_VideoBlog_V2_Home_Struct {
    public ArrayList<Fragment_VideoBlog_V2_Home_Struct_Posts> posts;
    public ArrayList<Fragment_VideoBlog_V2_Home_Struct_Category> category;
}
