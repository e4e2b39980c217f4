/*
 * News content read by ShopNews: title, text, image, two button labels, and the action type, value
 * and item type its buttons use.
 */
package com.taldario.natural_remedies.shop;

public class Struct_News_Data {
    public String text;
    public String title;
    public String image;
    public String action_type;
    public String action_value;
    public String action_item_type;
    public String action_label_bottom;
    public String action_label_top;
    public String open;
    public int time;
}
