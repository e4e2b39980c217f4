/*
 * Pairs a piece bitmap with the card bitmap drawn beneath it.
 */
package com.taldario.game.mind_games;

import android.graphics.Bitmap;

public class ShapesMatcherGameShapeHolder {
    public Bitmap bitmap;
    public Bitmap card;
}
