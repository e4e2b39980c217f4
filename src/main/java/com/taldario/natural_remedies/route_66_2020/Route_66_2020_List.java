/*
 * Gson target; its field names match those getList requests.
 */
package com.taldario.natural_remedies.route_66_2020;

public class Route_66_2020_List {

    public String shortTitle;
    public String value;
    public String image;
}
