/*
 * Five states for a colour sequence round, used as status values.
 */
package com.taldario.game.color_sequence;

public enum ColorSequenceStructEnum {
    PENDING,
    PLAYING,
    MOVING_TO_NEXT_LEVEL,
    FINISH,
    SOLUTION
}
