package com.taldario.relax.structs;

import com.taldario.structs.HandlerCB;

/**
 * An EventBus message asking whether a track of this type may start now; the answer goes to handler.
 */
public class FeatureCheckerCallback {
    public HandlerCB handler;
    public String type;

    public FeatureCheckerCallback(HandlerCB handler, String type) {
        this.handler = handler;
        this.type = type;
    }
}
