package com.taldario.structs;

import org.json.JSONObject;

/**
 * One entry of the healthy tips list, parsed from its JSON text.
 */
public class HealthyTips_Struct {

    public String rif = "";
    public String l = "";
    public String subtitle = "";
    public String type = "";

    /**
     * Reads only keys that are present; a parse failure keeps the remaining defaults.
     */
    public HealthyTips_Struct(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            if (obj.has("rif")) this.rif = obj.getString("rif");
            if (obj.has("l")) this.l = obj.getString("l");
            if (obj.has("subtitle")) this.subtitle = obj.getString("subtitle");
            if (obj.has("type")) this.type = obj.getString("type");
        } catch (Exception e) {
        }
    }
}
