/*
 * Callback contract with a workerThread method that returns an Object and a uiThread method that
 * takes one.
 */
package com.taldario.structs;

public interface DoInBackgroundDelegate {

    public Object workerThread();
    public void uiThread(Object value);

}
