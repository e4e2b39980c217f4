/*
 * Top-level tags response, whose data holds the topic rows shown vertically.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;

public class View_Topics_List_TagsListStruct {
    public String image;
    public ArrayList<View_Topics_List_TagsListStructTopicsList> data;
}
