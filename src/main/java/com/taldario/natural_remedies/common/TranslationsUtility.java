package com.taldario.natural_remedies.common;

import java.util.HashMap;

/**
 * The "translations" block of a game's data, as Gson reads it: each key maps a language code to
 * its text, e.g. {"level": {"it": "Livello", "en": "Level"}}.
 */
public class TranslationsUtility extends HashMap<String, HashMap<String, String>> {

    /** The text of code in language; the code itself when either is missing. */
    public String get(String code, String language) {
        HashMap<String, String> texts = get(code);
        if (texts == null) {
            return code;
        }
        String text = texts.get(language);
        return text != null ? text : code;
    }
}
