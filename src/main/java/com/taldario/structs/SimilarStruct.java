package com.taldario.structs;

import org.json.JSONObject;

/**
 * One "similar content" entry shown under a detail page.
 */
public class SimilarStruct {

    public String title = "";
    public String rif = "";
    public String type = "";
    public String l = "";
    public String s3_image = "";

    /**
     * Reads only keys that are present; an exception stops reading and keeps the remaining
     * defaults.
     */
    public SimilarStruct(JSONObject obj) {
        try {
            if (obj.has("title")) this.title = obj.getString("title");
            if (obj.has("rif")) this.rif = obj.getString("rif");
            if (obj.has("type")) this.type = obj.getString("type");
            if (obj.has("l")) this.l = obj.getString("l");
            if (obj.has("s3_image")) this.s3_image = obj.getString("s3_image");
        } catch (Exception e) {
        }
    }
}
