/*
 * Holds one list item, built from a title and type, from an advertisement, with no arguments, or
 * by parsing a JSON object string. The JSON constructor normalises several fields as it reads
 * them. Any exception there is caught, so malformed input leaves the remaining fields at their
 * empty defaults.
 */
package com.taldario.structs;

import com.taldario.natural_remedies.shop.Struct_Adv;

import java.util.Locale;

import org.json.JSONObject;

public class ItemStruct {

    public String title = "";
    public String rif = "";
    public String what = "";
    public String image = "";
    public String s3_image = "";
    public String short_desc = "";
    public String type = "";
    public String language = "";
    public String token = "";
    public String open = "";
    public int position = 0;

    //advertisement
    public Struct_Adv adv = null;

    public ItemStruct(String title, String type){
        this.title = title;
        this.type = type;
    }

    public ItemStruct(){}

    /**
     * Advertisement form: only type and adv are set, and every other field keeps its default.
     */
    public ItemStruct(String type, Struct_Adv adv){
        this.type = type;
        this.adv = adv;
    }

    public ItemStruct(String s) {
        try{
            JSONObject cat = new JSONObject(s);

            if(cat.has("title")) {
                this.title = cat.getString("title");
                // Capitalises only the first character, so "lavender oil" becomes "Lavender oil";
                // the empty check avoids calling substring on an empty title.
                if(!this.title.isEmpty()) this.title = this.title.substring(0, 1).toUpperCase(Locale.getDefault()) + this.title.substring(1);
            }
            if(cat.has("rif")) this.rif = cat.getString("rif");
            if(cat.has("l")) this.language = cat.getString("l");
            if(cat.has("token")) this.token = cat.getString("token");
            if(cat.has("open")) this.open = cat.getString("open");
            if(cat.has("type")) {
                this.type = cat.getString("type");
                // A present but blank type falls back to "rimedi"; a missing key leaves type as
                // the empty string.
                if(this.type.trim().equals("")) this.type = "rimedi";
            }
            if(cat.has("what")) {
                this.what = cat.getString("what");
                // Values of three characters or fewer are kept as they are. Longer ones have each
                // "|" turned into ", " and get a capital first letter, so "mint|sage" becomes
                // "Mint, sage".
                if(this.what.length()>3){
                    this.what = this.what.replace("|", ", ");
                    this.what = this.what.substring(0, 1).toUpperCase(Locale.getDefault()) + this.what.substring(1);
                }
            }
            if(cat.has("image")) this.image = cat.getString("image");
            if(cat.has("s3_image")) this.s3_image = cat.getString("s3_image");
            // These two reads run last, so a short_desc value replaces what, and an image value
            // also overwrites s3_image; reordering them changes the result.
            if(cat.has("short_desc")) this.what = cat.getString("short_desc");
            if(cat.has("image")) this.s3_image = cat.getString("image");

        }catch(Exception exc){
            exc.getLocalizedMessage();
        }
    }

}
