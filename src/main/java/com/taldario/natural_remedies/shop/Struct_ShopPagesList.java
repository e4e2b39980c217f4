/*
 * Titled page entry holding an untyped object and an adapter; the constructor leaves adapter null
 * until it is assigned.
 */
package com.taldario.natural_remedies.shop;

import com.taldario.natural_remedies.Fragment_Shop_v2_SingleList_Adapter;

public class Struct_ShopPagesList {
    public String title;
    public Object obj;
    public Fragment_Shop_v2_SingleList_Adapter adapter;

    public Struct_ShopPagesList(String title, Object obj) {
        this.title = title;
        this.obj = obj;
    }
}
