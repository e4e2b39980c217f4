/*
 * Top-level news reply that ShopNews parses with Gson; its data field holds the content.
 */
package com.taldario.natural_remedies.shop;

public class Struct_News {
    public String value;
    public Struct_News_Data data;
}
