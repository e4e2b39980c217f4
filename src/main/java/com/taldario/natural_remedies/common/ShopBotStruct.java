/*
 * Gson-mapped bot message made of a session, text, language and a list of actions, of which the
 * adapter shows only the first.
 */
package com.taldario.natural_remedies.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopBotStruct {
    @SerializedName("session")
    public String session;
    @SerializedName("action")
    public ArrayList<ShopBotActionStruct> action;
    @SerializedName("text")
    public String text;
    @SerializedName("language")
    public String language;
}
