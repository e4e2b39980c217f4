/*
 * One cart line holding the item name, reference, price and quantity, plus the fields of an
 * optional chosen option.
 */
package com.taldario.natural_remedies.shop;

public class Struct_Cart {
    public String item;
    public String itemRif;
    public Double price;
    public Integer qty;
    public Boolean HasOption;
    public String OptionTitle, OptionRif, OptionImage;

    /**
     * Without an option, HasOption is false and the option strings are empty rather than null, so
     * Gson still writes them out as empty values.
     */
    public Struct_Cart(String item, String itemRif, Double price, Integer qty) {
        this.item = item;
        this.itemRif = itemRif;
        this.price = price;
        this.qty = qty;
        HasOption = false;
        OptionTitle="";
        OptionRif="";
        OptionImage="";
    }

    /**
     * Giving the option details sets HasOption to true and stores the option values as given.
     */
    public Struct_Cart(String item, String itemRif, Double price, Integer qty,String optionTitle, String optionRif,String optionImage) {
        this.item = item;
        this.itemRif = itemRif;
        this.price = price;
        this.qty = qty;
        HasOption = true;

        OptionTitle=optionTitle;
        OptionRif=optionRif;
        OptionImage=optionImage;

    }
}
