/*
 * Single-method callback receiving a first-fetch flag and a language string.
 */
package com.taldario.structs;

public interface HandlerCB {

    public void cb(Boolean firstFetch, String language);

}
