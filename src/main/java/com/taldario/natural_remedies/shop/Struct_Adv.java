/*
 * Holder that pairs a value string with one advertisement's detail fields.
 */
package com.taldario.natural_remedies.shop;

public class Struct_Adv {
    public String value;
    public Struct_Adv_Detail data;
}
