/*
 * Event that carries the key _SharedDataStruct.set has just stored.
 */
package com.taldario.structs;

public class _SharedDataStructMsg
{
    public _SharedDataStructMsg(String key)
    {
        this.key = key;
    }
    public String key = "";
}
