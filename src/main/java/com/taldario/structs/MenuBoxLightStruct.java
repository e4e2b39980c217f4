/*
 * Menu box entry with a rif, a URL and an Integer icon, all three set by the constructor.
 */
package com.taldario.structs;

public class MenuBoxLightStruct
{
    public String url;
    public String rif;
    public Integer icon;

    public MenuBoxLightStruct(String rif, String url, Integer icon){
        this.rif = rif;
        this.icon = icon;
        this.url = url;
    }
}
