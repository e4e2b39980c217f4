/*
 * Bookmark row copied from a DetaiListStruct. Only rif, type, title, token and language are kept,
 * and language is taken from the source's l field.
 */
package com.taldario.structs;

public class DataManager_Bookmarks_List {

    public String rif = "";
    public String type = "";
    public String language = "";
    public  String title = "";
    public  String token = "";

    public DataManager_Bookmarks_List(DetaiListStruct line){
        this.rif = line.rif;
        this.type = line.type;
        this.language = line.l;
        this.title = line.title;
        this.token = line.token;
    }

}
