/*
 * Holds a list of strings in cat and a list of StarredStruct_Data records in starred.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class StarredStruct_SyncResponse
{
    public ArrayList<String> cat;
    public ArrayList<StarredStruct_Data> starred;
}
