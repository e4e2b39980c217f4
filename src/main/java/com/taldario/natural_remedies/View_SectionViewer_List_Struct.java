/*
 * Gson target for the section list response: a list of categories, each with a type, a title, a
 * rif, and either items under data or filter tags.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;

public class View_SectionViewer_List_Struct {

    public String topImage;
    public ArrayList<Categories> categories;

    public static class Categories {
        /**
         * "smart-rapid-filters" makes the section adapter show this category's tags; any other
         * value shows its items.
         */
        public String type;
        public String title;
        public ArrayList<Data> data;
        public ArrayList<Tags> tags;
        public String rif;
    }

    public static class Data {
        public String type;
        public String title;
        public String image;
        public String rif;
        public String value;
        public String language;
    }

    public static class Tags {
        public String title;
        public String image;
        public String value;
    }

}
