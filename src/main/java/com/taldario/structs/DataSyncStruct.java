/*
 * Top-level sync payload with two news lists and a posts list, each null until assigned rather
 * than empty.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class DataSyncStruct {

    public ArrayList<DataSyncStruct_News> healthyLifeNews;
    public ArrayList<DataSyncStruct_News> homeNews;
    public ArrayList<DataSyncStruct_Posts> posts_data;

}
