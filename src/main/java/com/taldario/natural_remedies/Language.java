/*
 * Singleton that picks the app language and translates strings through a flat JSON map loaded from
 * assets. getInstance builds the instance and picks the language once; on every call it then
 * reloads the map if the language changed since the last load. get_ looks keys up in that map and
 * falls back to the key itself. reloadLanguage must be called to apply a new display_language
 * preference, and the next getInstance then loads the matching file.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class Language {

    // global variable
    public String language = "en";
    /**
     * Code of the language whose map is in languageMap; it is compared with language to decide
     * whether a reload is needed.
     */
    String languageMapLoaded = "";
    HashMap<String, String> languageMap;

    /*
    // App language
    1 - Italian
    2 - German
    3 - Spanish
    any other value - English
    */

    // singleton istance
    private static Language me = null;
    /**
     * Only the first call reads the preference; every call reloads the map when language differs
     * from languageMapLoaded.
     */
    public static Language getInstance(Context context)
    {
        if(me == null)
        {
            me = new Language();
            me.reloadLanguage(context);
        }
        me.reloadLanguageData(context);
        return me;
    }

    private Language(){
    }

    // Get a string resource tuned for a language
    public static String getResourceString(String name, Context context) {
        // Resolves a string resource by name at runtime. An unknown name gives id 0 and raises
        // IllegalArgumentException instead of returning null.
        int nameResourceID = context.getResources().getIdentifier(name, "string", context.getApplicationInfo().packageName);
        if (nameResourceID == 0) {
            throw new IllegalArgumentException("No resource string found with name " + name);
        } else {
            return context.getString(nameResourceID);
        }
    }

    // Get the current language
    public String getLanguage() {
        return language;
    }

    // Get the value from the translated json
    public String get_(String in)
    {
        // Missing keys, or a map that was never loaded, return the input unchanged; for example,
        // get_("Home") gives "Home" when no translation exists.
        String out = in;
        try {

            // check if we have the language
            if (languageMap.containsKey(in)) {
                out = languageMap.get(in);
            }
        }
        catch (Exception e)
        {
            out = in;
        }
        return out;
    }

    // Reload and take the current application language from preferences
    public void reloadLanguage(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 10 marks an unset preference. The system locale then picks Italian (1), German (2) or
        // otherwise English (0), and that choice is saved so later runs skip detection. Spanish
        // (3) is reached only when 3 is already stored.
        int display_language = prefs.getInt("display_language",10);
        if (display_language == 10) {

            // default init
            display_language = 0;

            // Default Language
            // Get from current system language, the translated is present, else English
            try {
                String sysLanguage = Locale.getDefault().getLanguage();
                switch (sysLanguage) {
                    case "it":
                        display_language = 1;
                        break;
                    case "de":
                        display_language = 2;
                        break;
                    default:
                        display_language = 0;
                        break;
                }
            }
            catch (Exception e2){}
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putInt("display_language", display_language);
            mEditor.apply();
        }

        // Sets the singleton's code, which names the asset file that reloadLanguageData reads.
        if (display_language == 1){
            me.language = "it";
        }
        else if (display_language == 2){
            me.language = "de";
        }
        else if (display_language == 3){
            me.language = "es";
        }
        else{
            me.language = "en";
        }
    }

    // We can load the languageMap from outside or from the same class
    public void reloadLanguageData(Context context)
    {
        try {
            if ((me.languageMap == null) || (!me.languageMapLoaded.equals(me.language))) {

                // Reads the whole asset into one buffer sized by available() and decodes it as
                // UTF-8. Example: language "de" reads language_de.json.
                InputStream is = context.getAssets().open("language_" + me.language + ".json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, StandardCharsets.UTF_8);

                // Parse json
                JSONObject jObjectMain = new JSONObject(json);
                Iterator<String> keysItr = jObjectMain.keys();

                HashMap<String, String> tmpMap = new HashMap<>();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    Object value = jObjectMain.get(key);

                    // Only string values are kept; numbers, nested objects and arrays are skipped,
                    // so get_ returns their keys unchanged.
                    if (value instanceof String) {
                        tmpMap.put(key, jObjectMain.getString(key));
                    }
                }
                // The map is swapped in only after a full parse, together with languageMapLoaded.
                // A missing asset or bad JSON leaves the previous map and code in place, so the
                // next getInstance tries again.
                me.languageMap = tmpMap;
                me.languageMapLoaded = me.language;
            }
        }
        catch (Exception e)
        {
            e.getLocalizedMessage();
        }
    }
}
