/*
 * Field holder for an item's display data: texts and images, price and discount price,
 * availability flags, quantity, ShopV2StructDetail text blocks and action link settings.
 */
package com.taldario.natural_remedies.shop;

import java.util.ArrayList;

public class Struct_Data {

    public String title, shortDesc, text,image, item_type,imageDetail;
    public Double price, discount_price;
    public String quantity_label, offer_label,share;
    public String not_available_email_ask;
    public String buttonLabel,buttonLabelNotAvailable;
    public Boolean available,visible;
    public ArrayList<ShopV2StructDetail> text_v4;
    public Integer quantity;

    public String action_type, action_link,dynamic_action_link;
}
