/*
 * Holds the file name and title taken from a MusicStruct, one per row of the chooser lists.
 */
package com.taldario.relax;

import com.taldario.relax.structs.MusicStruct;

public class CurrentPlayingHelperStruct
{
    public String fname;
    public String title;

    public CurrentPlayingHelperStruct(MusicStruct m)
    {
        this.fname = m.fname;
        this.title = m.title;
    }
}
