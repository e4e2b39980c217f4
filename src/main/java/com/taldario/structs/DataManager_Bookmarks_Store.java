/*
 * Holds a bookmark list together with a current index, an orientation string and a scroll offset,
 * all starting empty or zero.
 */
package com.taldario.structs;

import java.util.ArrayList;

public class DataManager_Bookmarks_Store {

    public ArrayList<DataManager_Bookmarks_List> list = new ArrayList<>();
    public int current = 0;
    public String orientation = "";
    public int currentScroll = 0;

}
