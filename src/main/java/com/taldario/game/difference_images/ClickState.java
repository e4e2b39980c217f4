/*
 * Two click states: pending, or a click has occurred.
 */
package com.taldario.game.difference_images;

public enum ClickState  {
    PENDING,
    CLICK
}
