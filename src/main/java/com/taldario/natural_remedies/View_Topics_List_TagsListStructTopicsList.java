/*
 * One topic row: its title and value go to View_Topics_Category, and its data fills the horizontal
 * cards.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;

class View_Topics_List_TagsListStructTopicsList {
    public String value;
    public String title;
    public String image;
    public ArrayList<View_Topics_List_TagsSingleStruct> data;

    public View_Topics_List_TagsListStructTopicsList() {}
}
