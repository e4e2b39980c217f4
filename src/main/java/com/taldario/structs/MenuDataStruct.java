/*
 * Pairs an int code with an Android MenuItem.
 */
package com.taldario.structs;

import android.view.MenuItem;

public class MenuDataStruct
{
    public int code;
    public MenuItem item;

    public MenuDataStruct(int code, MenuItem item)
    {
        this.code = code;
        this.item = item;
    }
}
