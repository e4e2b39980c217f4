/*
 * Holds one article entry, built either from a title and type or by parsing a JSON object string.
 */
package com.taldario.structs;

import org.json.JSONObject;

public class ArticleStruct {

    public String title = "";
    public String text = "";
    public String type = "";
    public String id = "";
    public String l = "";
    public String s3_image = "";
    public int position = 0;
    public String short_desc = "";

    public ArticleStruct(String title, String type){
        this.title = title;
        this.type = type;
    }

    /**
     * Each key is copied only if present, so absent keys keep the empty defaults and position
     * stays 0. The id field is filled from the "rif" key. Any parse or type error is caught,
     * leaving fields at their defaults or at values copied before the failure.
     */
    public ArticleStruct(String p) {
        try{
            JSONObject cat = new JSONObject(p);

            if(cat.has("title")) this.title = cat.getString("title");
            if(cat.has("text")) this.text = cat.getString("text");
            if(cat.has("type")) {
                this.type = cat.getString("type");
            }
            if(cat.has("s3_image")) this.s3_image = cat.getString("s3_image");
            if(cat.has("rif")) this.id = cat.getString("rif");
            if(cat.has("l")) this.l = cat.getString("l");
            if(cat.has("short_desc")) this.short_desc = cat.getString("short_desc");

        }catch(Exception exc){

        }
    }

}
