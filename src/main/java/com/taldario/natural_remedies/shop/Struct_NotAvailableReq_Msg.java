/*
 * Package-private key/value pair holding one placeholder and its replacement text.
 */
package com.taldario.natural_remedies.shop;

class Struct_NotAvailableReq_Msg {
    public String key,value;

    public Struct_NotAvailableReq_Msg(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
