/*
 * Plain holder for a value string, a link, shop and home Boolean flags, and an Integer cart field.
 */
package com.taldario.natural_remedies.shop;

public class Struct_Shop_Cart {
    public String value;
    public String link;
    public Boolean shop;
    public Boolean home;
    public Integer cart;
}
