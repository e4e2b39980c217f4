/*
 * Holder that pairs a value string with an Integer quantity.
 */
package com.taldario.natural_remedies.shop;

public class Struct_Quantity {
    public String value;
    public Integer quantity;
}
