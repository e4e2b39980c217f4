/*
 * Plain holder for a named entry with a reference, image and year, plus an optional link.
 */
package com.taldario.structs;

public class ConsigliStruct {

    public String name = "";
    public String rif = "";
    public String image = "";
    public String link;
    public String year = "";

    /**
     * This form leaves link null, unlike the other string fields, which default to empty strings.
     */
    public ConsigliStruct(String name, String rif, String image, String year){
        this.name = name;
        this.rif = rif;
        this.image = image;
        this.year = year;
    }

    public ConsigliStruct(String name, String rif, String image, String link, String year){
        this.name = name;
        this.rif = rif;
        this.image = image;
        this.link = link;
        this.year = year;
    }

}
