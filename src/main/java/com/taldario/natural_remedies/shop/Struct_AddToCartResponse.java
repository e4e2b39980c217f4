/*
 * Add-to-cart reply: orderRif may become the stored cart identifier, and link goes to the caller.
 */
package com.taldario.natural_remedies.shop;

public class Struct_AddToCartResponse {
    public String orderRif="";
    public String link="";
}
