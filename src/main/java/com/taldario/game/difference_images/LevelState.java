/*
 * Three level states: idle, then a first and second step.
 */
package com.taldario.game.difference_images;

public enum LevelState  {
    IDLE,
    STEP1,
    STEP2
}
