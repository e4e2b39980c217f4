/*
 * Mutable configuration holder with public fields and no logic, keeping titles and lock texts in
 * separate per-language fields.
 */
package com.taldario.natural_remedies.route_66_2020;

import java.util.ArrayList;

public class Route_66_2020_StructConfig {

    public Boolean showHome;
    public Boolean showHealthyTips;

    public String title_de;
    public String title_en;
    public String title_it;

    public String TopImage;
    public String HealthyTipsImage;

    /**
     * All four lists start null until assigned.
     */
    public ArrayList<String> lockImages;

    public ArrayList<String> lockText_it;
    public ArrayList<String> lockText_de;
    public ArrayList<String> lockText_en;

}
