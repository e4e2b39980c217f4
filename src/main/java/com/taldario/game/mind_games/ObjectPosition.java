/*
 * Holds a rectangle's position and size as four public ints.
 */
package com.taldario.game.mind_games;

public class ObjectPosition {
    public int top;
    public int left;
    public int width;
    public int height;
}
