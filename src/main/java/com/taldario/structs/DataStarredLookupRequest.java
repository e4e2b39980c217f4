/*
 * Pairs a language string with a list of strings for a starred lookup, both starting empty.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class DataStarredLookupRequest {

    public String language = "";
    public ArrayList<String> data = new ArrayList<>();

}
