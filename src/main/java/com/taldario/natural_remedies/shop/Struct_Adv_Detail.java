/*
 * Plain field holder for one advertisement's texts, colors, visibility and link settings; every
 * field is a String except the Boolean visible.
 */
package com.taldario.natural_remedies.shop;

public class Struct_Adv_Detail {
    public String title,shortDesc,image,type,label,buttonTitle;
    public Boolean visible;
    public String labelTextColor,labelColor,buttonTextColor,buttonBG;
    public String appShop,link_value,linkType,rif,link_item_type,linkLanguage,keywords;
}
