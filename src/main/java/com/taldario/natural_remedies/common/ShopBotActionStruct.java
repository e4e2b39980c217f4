/*
 * Gson-mapped pair of an action name and its string value.
 */
package com.taldario.natural_remedies.common;

import com.google.gson.annotations.SerializedName;

public class ShopBotActionStruct {
    @SerializedName("act")
    public String act;
    @SerializedName("value")
    public String value;
}
