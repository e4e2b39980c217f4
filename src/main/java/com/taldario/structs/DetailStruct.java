package com.taldario.structs;

import org.json.JSONObject;

/**
 * One item shown by DetailView. The String constructor parses the raw JSON response; the empty
 * one leaves every field blank for the caller to fill.
 */
public class DetailStruct {

    public String title = "";
    public String rif = "";
    public String text = "";
    public String image = "";
    public String link = "";

    public DetailStruct(){}

    /**
     * Reads only keys that are present. A parse failure leaves the remaining fields blank.
     */
    public DetailStruct(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.has("title")) this.title = obj.getString("title");
            if (obj.has("rif")) this.rif = obj.getString("rif");
            if (obj.has("text")) this.text = obj.getString("text");
            if (obj.has("image")) this.image = obj.getString("image");
            if (obj.has("link")) this.link = obj.getString("link");
        } catch (Exception exc) {
            exc.getLocalizedMessage();
        }
    }
}
