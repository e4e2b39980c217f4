package com.taldario.relax.structs;

/**
 * One track of the relax list: its display title and the file name the players load.
 */
public class MusicStruct {
    public String title = "";
    public String fname = "";
}
