/*
 * Mutable record of public fields with no logic; all are Strings except timestamp, an int that
 * defaults to zero.
 */
package com.taldario.natural_remedies.route_66_2019;

public class Route_66_2019_HomeLIst {

    public String key;
    public String value;
    public String title;
    public int timestamp;
    public String image;
    public String type;
    public String visible;
    public String language;
    public String partOf;
    public String shortTitle;
    public String lastMod;
}
