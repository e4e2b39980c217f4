/*
 * Holds configuration name/value pairs and a list of premium app names in static collections, so
 * every caller of getInstance shares them. put replaces an existing key, while putPremium appends
 * even duplicates until clearPremium empties the list.
 */
package com.taldario.natural_remedies;

import java.util.ArrayList;
import java.util.HashMap;

public class FastConfigurationManager {
    private static FastConfigurationManager me = null;
    private static HashMap<String,String> configuration = new HashMap<>();
    private static ArrayList<String> premium_versions = new ArrayList<>();
    private FastConfigurationManager () {
    }

    public static FastConfigurationManager getInstance() {
        if (me == null) {
            me = new FastConfigurationManager();
        }
        return me;
    }
    public void clearPremium() {
        premium_versions.clear();
    }
    public void put(String key, String value) {
        configuration.put(key, value);
    }
    public void putPremium(String app_name) {
        premium_versions.add(app_name);
    }

}
