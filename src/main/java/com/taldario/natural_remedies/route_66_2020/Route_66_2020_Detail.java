/*
 * Mutable holder of five public String fields, with no behavior.
 */
package com.taldario.natural_remedies.route_66_2020;

public class Route_66_2020_Detail {
    public String where;
    public String title;
    public String text;
    public String value;
    public String image;
}
