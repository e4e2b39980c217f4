package com.taldario.utilities;

/**
 * Receives taps on a box menu entry: its position and its rif.
 */
public interface BoxMenuInterface {
    public void onClick(int position, String rif);
}
