/*
 * Holds a single in-memory table of the module names the app may open, built on the first
 * getInstance call. A key that is present means the module is allowed, and the boolean stored for
 * it says whether it may be used offline. "@app" sub-modules are stored as "@app/<name>", and the
 * two-argument isAllowed builds that key itself. Each lookup returns false for unknown keys and
 * for exceptions instead of throwing.
 */
package com.taldario.natural_remedies;

import java.util.HashMap;

public class _AllowedModules {

    public HashMap<String, Boolean> allowed = new HashMap<>();

    private _AllowedModules() { }

    private static _AllowedModules me = null;

    /**
     * Fills the table on the first call only. Later calls return the same instance unchanged.
     */
    public static _AllowedModules getInstance() {
        if(me==null) {
            me = new _AllowedModules();

            //Classic content
            me.allowed.put("rimedi", true);
            me.allowed.put("video_blog", true);
            me.allowed.put("vita_sana", true);
            me.allowed.put("yoga", true);
            me.allowed.put("alimentazione_sana", true);
            me.allowed.put("scienza", true);
            me.allowed.put("oli", true);
            me.allowed.put("consigli", true);
            me.allowed.put("healthy_tips", true);
            me.allowed.put("news", true);

            //apps
            me.allowed.put("@app", true);
            me.allowed.put("@app/color", true);
            me.allowed.put("@app/videoblog", true);
            me.allowed.put("@app/season", true);
            me.allowed.put("@app/healthy_recipe", true);
            me.allowed.put("@app/last_news", true);
            me.allowed.put("@app/step_counter", true);
            me.allowed.put("@app/yoga", true);
            me.allowed.put("@app/scienza", true);
            me.allowed.put("@app/route-2021", true);
            me.allowed.put("@app/starred", true);
            me.allowed.put("@app/relaxArea", true);
            me.allowed.put("@app/bookmark", true);
            me.allowed.put("@app/shop", true);
            me.allowed.put("@app/sudoku", true);
            me.allowed.put("@app/mindGames", true);
            me.allowed.put("@app/garden", true);
            me.allowed.put("@app/meditation", true);
            me.allowed.put("@app/mandala", true);
            me.allowed.put("@app/flow-direction", true);
            me.allowed.put("@app/inciView", true);
            me.allowed.put("@app/waterView", true);
            me.allowed.put("@app/memoryImages", true);

            //Allowed, but not for offline use
            me.allowed.put("generic-post", false);
            me.allowed.put("route66_2020", false);
            me.allowed.put("generic-post-v1", false);
            me.allowed.put("advent-2020", false);
            me.allowed.put("route-2021", false);
            me.allowed.put("flex-detail-v2", false);
        }
        return me;
    }

    public Boolean isAllowed(String module, String subModule) {
        try {
            if(module.trim().equals("@app")) {
                if (allowed.containsKey(module + "/" + subModule))
                    return true;
            }else
                if (allowed.containsKey(module))
                    return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns the stored flag: "rimedi" gives true, "route-2021" gives false, and any unknown name
     * gives false.
     */
    public Boolean isAllowedForOffline(String module) {
        try {
            if (allowed.containsKey(module))
                return allowed.get(module);
        } catch (Exception ex) {
        }
        return false;
    }

    public Boolean isAllowed(String module) {
        try {
            if (allowed.containsKey(module))
                return true;
        } catch (Exception ex) {
        }
        return false;
    }
}
