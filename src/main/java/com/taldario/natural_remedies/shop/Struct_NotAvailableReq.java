/*
 * Not-available notification body that ShopApi fills with a type, language and placeholder
 * messages before Gson serializes it.
 */
package com.taldario.natural_remedies.shop;

import java.util.ArrayList;

public class Struct_NotAvailableReq {
    // prende un destinatario
    public String to = "";
    public String type = "";
    public String language = "";
    public ArrayList<Struct_NotAvailableReq_Msg> msg = new ArrayList<>();

}
