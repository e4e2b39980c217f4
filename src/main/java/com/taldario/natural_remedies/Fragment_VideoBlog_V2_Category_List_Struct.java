/*
 * Gson target for the category response; each data entry becomes one row.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;

public class Fragment_VideoBlog_V2_Category_List_Struct {
    public ArrayList<Fragment_VideoBlog_V2_Category_List_Struct_List> data;
}
