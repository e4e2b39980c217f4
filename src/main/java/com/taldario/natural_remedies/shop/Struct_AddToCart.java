/*
 * Add-to-cart request body that Gson serializes in ShopApi.addToCart, which fills the identity,
 * language, os and version fields before sending.
 */
package com.taldario.natural_remedies.shop;

import java.util.ArrayList;

public class Struct_AddToCart {
    public ArrayList<Struct_Cart> cart = new ArrayList<>();
    public String user_id= "";
    public String language="";
    public String app_user_id = "";
    public String os = "";
    public String app_version = "";
    public String shopVersion = "v2";

}
