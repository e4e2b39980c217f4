/*
 * Carries an action string and a parameter, plus an optional number that stays 0 when the
 * two-argument constructor is used.
 */
package com.taldario.structs;

public class ListVIewMsgStruct {

    public String act;
    public String param;
    public int mNum = 0;

    public ListVIewMsgStruct(String act, String param){
        this.act = act;
        this.param = param;
    }

    public ListVIewMsgStruct(String act, String param, int num){
        this.act = act;
        this.param = param;
        this.mNum = num;
    }
}
