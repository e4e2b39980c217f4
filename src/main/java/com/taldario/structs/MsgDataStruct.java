/*
 * Pairs an int code with an int parameter.
 */
package com.taldario.structs;

public class MsgDataStruct
{
    public int code = 0;
    public int param = 0;

    public MsgDataStruct(int code, int param)
    {
        this.code = code;
        this.param = param;
    }
}
