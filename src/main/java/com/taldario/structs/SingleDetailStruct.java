package com.taldario.structs;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The detail of one remedy, oil or post, parsed from the "data" part of a getDetail reply.
 */
public class SingleDetailStruct {

    public String title = "";
    public String rif = "";
    public String type = "";
    public String l = "";
    public String what = "";
    public String mode = "";
    public String description = "";
    public String s3_image = "";
    public String video = "";
    public String link_essential_oil = "";

    /**
     * Reads only keys that are present; an exception stops reading and keeps the remaining
     * defaults.
     */
    public SingleDetailStruct(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.has("title")) this.title = obj.getString("title");
            if (obj.has("rif")) this.rif = obj.getString("rif");
            if (obj.has("type")) this.type = obj.getString("type");
            if (obj.has("l")) this.l = obj.getString("l");
            if (obj.has("what")) {
                this.what = obj.getString("what");
                // As in ItemStruct: values longer than three characters get "|" replaced by ", "
                // and a capital first letter.
                if (this.what.length() > 3) {
                    this.what = this.what.replace("|", ", ");
                    this.what = this.what.substring(0, 1).toUpperCase(Locale.getDefault()) + this.what.substring(1);
                }
            }
            if (obj.has("mode")) this.mode = obj.getString("mode");
            if (obj.has("description")) this.description = obj.getString("description");
            if (obj.has("s3_image")) this.s3_image = obj.getString("s3_image");
            if (obj.has("video")) this.video = obj.getString("video");
            if (obj.has("link_essential_oil")) this.link_essential_oil = obj.getString("link_essential_oil");
        } catch (Exception e) {
        }
    }
}
