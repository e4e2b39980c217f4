/*
 * Four status values for a round: memorize, input, done, pending.
 */
package com.taldario.game.color_sequence;

public enum TetrisGameStatus {
    MEMORIZE,
    INPUT,
    DONE,
    PENDING
}
