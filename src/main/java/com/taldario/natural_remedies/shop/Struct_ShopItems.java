/*
 * One shop item: its Struct_Data plus modules, options, gallery images and quantity-check
 * settings; every collection starts empty except checkQuantityOf, which stays null until set.
 */
package com.taldario.natural_remedies.shop;

import java.util.ArrayList;

public class Struct_ShopItems {
    public String value;
    public Struct_Data data;
    public ShopV2StructDetailTextModules modules= new ShopV2StructDetailTextModules();
    public ArrayList<ShopOptionsList> options = new ArrayList<>();
    public String options_link_check = "";

    public ArrayList<String> checkQuantityOf;
    public ArrayList<String> gallery = new ArrayList<>();

    public int startFromQuantity;
}
