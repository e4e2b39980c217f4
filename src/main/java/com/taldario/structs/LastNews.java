/*
 * Holds one news entry, filled either from a JSON string or from positional constructor arguments.
 * Every string field starts empty, added and position start at 0, and dataNews stays null unless
 * the six-argument Struct_News constructor sets it, so any field a constructor skips keeps that
 * default.
 */
package com.taldario.structs;

import com.taldario.natural_remedies.shop.Struct_News;

import kotlinx.serialization.Serializable;

import org.json.JSONObject;

@Serializable
public class LastNews {
    public String id = "";
    public String title = "";
    public String rif = "";
    public int added = 0;
    public String what = "";
    public String type = "";
    public String l = "";
    public String image = "";
    public int position = 0;
    public String s3_image = "";
    public String directImage = "";
    public Struct_News dataNews;

    /**
     * Reads each key only when it is present, so absent keys keep their defaults. A parse or type
     * failure is swallowed by the empty catch, which keeps the values read before the failure and
     * leaves the rest at defaults. For example, {"id":"7","added":"x"} sets id to "7", then getInt
     * fails, so what, type and l stay empty.
     */
    public LastNews(String jsonStruct){
        try {
            JSONObject j = new JSONObject(jsonStruct);
            if(j.has("id")){
                this.id = j.getString("id");
            }
            if(j.has("image")){
                this.image = j.getString("image");
            }
            if(j.has("s3_image")){
                this.s3_image = j.getString("s3_image");
            }
            if(j.has("title")){
                this.title = j.getString("title");
            }
            if(j.has("rif")){
                this.rif = j.getString("rif");
            }
            if(j.has("added")){
                this.added = j.getInt("added");
            }
            if(j.has("what")){
                this.what = j.getString("what");
            }
            if(j.has("type")){
                this.type = j.getString("type");
                // A type that is present but blank, such as "  ", becomes "rimedi". A missing type
                // key stays empty, because this check runs only inside the has branch.
                if(this.type.trim().equals("")){
                    this.type = "rimedi";
                }
            }
            if(j.has("l")){
                this.l = j.getString("l");
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Sets only rif and type; every other field keeps its default.
     */
    public LastNews(String rif,String type){
        this.rif = rif;
        this.type = type;
    }

    /**
     * Stores image in s3_image rather than directImage, and stores the rif argument in id rather
     * than in the rif field.
     */
    public LastNews(String type, String title, String image, String rif, int added, boolean isPneumatici){
        this.title = title;
        this.s3_image = image;
        this.id = rif;
        this.type = type;
        this.added = added;
    }

    public LastNews(String type, String title, String image, String rif, int added){
        this.title = title;
        this.directImage = image;
        this.id = rif;
        this.type = type;
        this.added = added;
    }

    /**
     * Uses the same mapping as the five-argument constructor and also keeps the given Struct_News,
     * which every other constructor leaves null.
     */
    public LastNews(String type, String title, String image, String rif, int added, Struct_News n){
        this.title = title;
        this.directImage = image;
        this.id = rif;
        this.type = type;
        this.added = added;
        this.dataNews = n;
    }
}
