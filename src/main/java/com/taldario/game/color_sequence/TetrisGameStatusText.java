/*
 * Three status text values: observe, repeat, and none.
 */
package com.taldario.game.color_sequence;

public enum TetrisGameStatusText {
    OBSERVE,
    REPEAT,
    NONE
}
