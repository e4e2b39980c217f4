/*
 * Detail-page descriptor built from a title, reference, type and l, from a DataMessageStructList,
 * or from a SimilarStruct. Unset fields keep their defaults, such as is_starred false and position
 * 0.
 */
package com.taldario.structs;

public class DetaiListStruct {

    public String title = "";
    public String rif = "";
    public String what = "";
    public String type = "";
    public String l = "";
    public String video = "";
    public Boolean is_starred = false;
    public Boolean link_to_essential_oil = false;
    public String to_essential_oil = "";
    public Boolean link_back_remedy = false;
    public String show_back_essential = "";
    public int position = 0;
    public String token = "";

    public DetaiListStruct(String title, String rif, String type, String l){
        this.rif = rif;
        this.type = type;
        this.title = title;
        this.l = l;
    }

    /**
     * Reverses DataMessageStructList(DetaiListStruct): language maps back to l, and image is
     * dropped because this class has no such field.
     */
    public DetaiListStruct(DataMessageStructList line){
        this.l = line.language;
        this.rif = line.rif;
        this.type = line.type;
        this.title = line.title;
        this.token = line.token;
    }

    /**
     * Builds the page for a tapped similar item.
     */
    public DetaiListStruct(SimilarStruct similar){
        this.title = similar.title;
        this.rif = similar.rif;
        this.type = similar.type;
        this.l = similar.l;
    }

}
