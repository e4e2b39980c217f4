/*
 * Message with an optional parameter; param stays empty when only msg is given.
 */
package com.taldario.structs;

public class MainActivityHandler {

    public String msg = "";
    public String param = "";

    public MainActivityHandler(String msg){
        this.msg = msg;
    }

    public MainActivityHandler(String msg, String param){
        this.msg = msg;
        this.param = param;
    }
}
