/*
 * Request fields that all start non-null: the strings are empty, data is an empty list, and
 * usa_unit is the string "0".
 */
package com.taldario.structs;

import java.util.ArrayList;

public class StarredStruct_Request
{
    public String act = "";
    public String language = "";
    public String token = "";
    public String type = "";
    public String rif = "";
    public ArrayList<String> data = new ArrayList<>();
    public String id = "";
    public String usa_unit = "0";

    public StarredStruct_Request()
    {

    }
}
