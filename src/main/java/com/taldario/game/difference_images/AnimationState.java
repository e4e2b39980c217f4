/*
 * Six animation phases, from idle through quake and back to position.
 */
package com.taldario.game.difference_images;

public enum AnimationState {
    IDLE,
    PLAY,
    FADE_OUT,
    MOVE_TO_CENTER,
    QUAKE,
    BACK_TO_POSITION
}
