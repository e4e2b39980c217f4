/*
 * Callback for a menu press that passes the position, a reference string and the MenuItem.
 */
package com.taldario.structs;

import android.view.MenuItem;

public interface InterfaceMenuClicker {

    public void onPress(int position, String rif, MenuItem item);

}
