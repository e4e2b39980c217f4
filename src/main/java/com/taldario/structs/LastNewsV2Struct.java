/*
 * Groups a list of news data entries under one rif and title.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class LastNewsV2Struct
{
    public String rif;
    public String title;
    public ArrayList<LastNewsV2StructData> data;
}
