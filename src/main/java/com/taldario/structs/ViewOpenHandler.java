/*
 * Holds a data object and a data list, both null until set, plus a type and a rif.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class ViewOpenHandler {

    public DataMessageStruct data_obj = null;
    public String type;
    public ArrayList<DataMessageStructList> data_as_list = null;
    public String rif;
}
