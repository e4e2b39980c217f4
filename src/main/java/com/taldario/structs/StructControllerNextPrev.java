/*
 * Holds left and right DataMessageStructList entries, both null by default, together with a rif
 * and a position.
 */
package com.taldario.structs;

public class StructControllerNextPrev
{
    public DataMessageStructList left = null;
    public DataMessageStructList right = null;
    public String rif = "";
    public int position = 0;
}
