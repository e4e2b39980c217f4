package com.taldario.relax.structs;

import com.taldario.structs.HandlerCB;

/**
 * An EventBus message: act names the action ("reloadBanner", "statusUpdated", ...); type and
 * handler travel with the actions that need them.
 */
public class ActionsStruct {
    public String act;
    public String type;
    public HandlerCB handler;

    public ActionsStruct(String act) {
        this.act = act;
    }
}
