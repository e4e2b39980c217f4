package com.taldario.data_structs;

/**
 * Detail of one food or vitamin. Filled by Gson, so field names match the JSON keys; missing keys
 * stay null.
 */
public class FoodVitamins_DetailStruct {
    public String title;
    public String text;
    public String image;
    public String webLink;
    public String note;
    public String noteTitle;
    public String dailyQuantityTitle;
    public tableConfiguration dailyQuantityTable;
    public quantityTable[] dailyQuantity;
    public String foodQuantityTitle;
    public tableConfiguration foodQuantityTable;
    public quantityTable[] foodsContents;

    /**
     * Header of a table: the column titles and the width in dp of the narrow columns.
     */
    public static class tableConfiguration {
        public String[] cols;
        public String sizes;
    }

    /**
     * One table row: a label and two quantities.
     */
    public static class quantityTable {
        public String title;
        public String quantity;
        public String quantity_1;
    }
}
