/*
 * Plain data holder for a category list: the header image source and the entries shown as cards.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;

public class View_SectionViewer_Category_List_Struct {


    public String topImage;


    public ArrayList<Data> data;


    //Group Item structure
    public static class Data{

        //Struct Items
        public String type;
        public String language;
        public String title;
        public String image;
        /**
         * Compared after trim only to find the tapped entry's index; the other fields go into the
         * detail list.
         */
        public String value;
        public String rif;

    }



}
