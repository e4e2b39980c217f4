/*
 * Describes one settings row by title, reference and type, with an optional resource URL, image
 * resource, option strings and reset flag. Each constructor fills a different subset and leaves
 * the rest at their defaults.
 */
package com.taldario.structs;

public class ImpostazioniStruct {

    public String title = "";
    public String rif = "";
    public String type = "";
    public String resourceUrl = "";
    public int res_image = 0;
    public String[] option = new String[0];
    public Boolean resetta_impostazioni = false;

    public ImpostazioniStruct(String type){
        this.type = type;
    }

    /**
     * The URL form sets res_image to -1, unlike the type-only form, which leaves it at 0.
     */
    public ImpostazioniStruct(String title, String rif, String type, String resourceUrl){
        this.title = title;
        this.rif = rif;
        this.type = type;
        this.res_image = -1;
        this.resourceUrl = resourceUrl;
    }

    public ImpostazioniStruct(String title, String rif, String type, int res_image){
        this.title = title;
        this.rif = rif;
        this.type = type;
        this.res_image = res_image;
    }

    /**
     * The option array is stored by reference, so later changes by the caller show here;
     * resetta_impostazioni stays false unless the six-argument form is used.
     */
    public ImpostazioniStruct(String title, String rif, String type, String[] option, int res_image){
        this.title = title;
        this.rif = rif;
        this.type = type;
        this.option = option;
        this.res_image = res_image;
    }

    public ImpostazioniStruct(String title, String rif, String type, String[] option, int res_image, Boolean resetta_impostazioni){
        this.title = title;
        this.rif = rif;
        this.type = type;
        this.option = option;
        this.res_image = res_image;
        this.resetta_impostazioni = resetta_impostazioni;
    }

}
