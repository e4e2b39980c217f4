/*
 * Top-level holder that pairs one image with the list of grouped news.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class LastNewsV2StructMain
{
    public String image;
    public ArrayList<LastNewsV2Struct> list;
}
