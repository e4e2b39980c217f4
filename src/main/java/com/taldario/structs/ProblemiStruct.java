/*
 * Holds one entry's title, type, nativeType, rif, image, l and number. It is built from positional
 * arguments, from a DataMessageStructList or from a JSON string. Fields that a constructor does
 * not set keep an empty string or 0.
 */
package com.taldario.structs;

import java.util.Locale;

import org.json.JSONObject;

public class ProblemiStruct
{
    public String title = "";
    public String type = "";
    public String nativeType = "";
    public String rif = "";
    public String image = "";
    public String l = "";
    public int number = 0;

    public ProblemiStruct(String title, String type)
    {
        this.title = title;
        this.type = type;
    }

    /**
     * Sets only type and nativeType, so title stays empty.
     */
    public ProblemiStruct(Boolean isMenu, String type, String nativeType)
    {
        this.type = type;
        this.nativeType = nativeType;
    }

    /**
     * Copies the source's language field into l; image and number keep their defaults.
     */
    public ProblemiStruct(DataMessageStructList data){
        this.l = data.language;
        this.rif = data.rif;
        this.type = data.type;
        this.title = data.title;
    }

    /**
     * Reads only title, rif, number, l and image, so type and nativeType are never taken from
     * JSON. A parse failure is swallowed, and values read before it are kept.
     */
    public ProblemiStruct(String jsonStruct) {
        try {
            JSONObject obj = new JSONObject(jsonStruct);
            if (obj.has("title")) {
                this.title = obj.getString("title");
                // Uppercases the first character with the device locale, "tosse" becomes "Tosse";
                // an empty title is kept as is.
                if (!this.title.isEmpty()) {
                    this.title = this.title.substring(0, 1).toUpperCase(Locale.getDefault()) + this.title.substring(1);
                }
            }
            if (obj.has("rif")) {
                this.rif = obj.getString("rif");
            }
            if (obj.has("number")) {
                this.number = obj.getInt("number");
            }
            if (obj.has("l")) {
                this.l = obj.getString("l");
            }
            if (obj.has("image")) {
                this.image = obj.getString("image");
            }
        }
        catch (Exception e) {
        }
    }
}
