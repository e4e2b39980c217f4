package com.taldario.structs;

import org.json.JSONObject;

/**
 * One healthy-life category row; type "spacer" or "letter_header" marks a non-category row.
 */
public class VitaSanaCategoryStruct {

    public String title = "";
    public String type = "";
    public String rif = "";
    public String image = "";
    public int position = 0;

    public VitaSanaCategoryStruct(String title, String type) {
        this.title = title;
        this.type = type;
    }

    /**
     * Parses JSON text. Reads only keys that are present; a failure keeps the remaining defaults.
     */
    public VitaSanaCategoryStruct(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.has("title")) this.title = obj.getString("title");
            if (obj.has("type")) this.type = obj.getString("type");
            if (obj.has("rif")) this.rif = obj.getString("rif");
            if (obj.has("image")) this.image = obj.getString("image");
        } catch (Exception e) {
        }
    }
}
