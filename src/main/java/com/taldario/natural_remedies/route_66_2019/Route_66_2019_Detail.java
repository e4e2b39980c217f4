/*
 * Mutable data holder of public String fields with no behavior; every field, including lastMod, is
 * text and starts as null.
 */
package com.taldario.natural_remedies.route_66_2019;

public class Route_66_2019_Detail {
    public String key;
    public String value;
    public String image;
    public String type;
    public String visible;
    public String text;
    public String partOf;
    public String where;
    public String language;
    public String title;
    public String shortTilte;
    public String lastMod;
}
