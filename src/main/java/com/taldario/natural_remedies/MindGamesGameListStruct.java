/*
 * Plain data holder for three text fields and a translations object, filled field by field.
 */
package com.taldario.natural_remedies;

import com.taldario.natural_remedies.common.TranslationsUtility;

public class MindGamesGameListStruct {
    public String title, description, value;
    public TranslationsUtility translations;
}
