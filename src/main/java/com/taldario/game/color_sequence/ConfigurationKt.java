/*
 * Holds fixed settings for the colour sequence game, set once in a static initializer and read
 * through getters. They are an animation speed of 300 and a list of four named colours.
 */
package com.taldario.game.color_sequence;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ConfigurationKt {
    private static final int animationSpeed;
    private static final List<ColorsStruct> colorItems;

    static {
        animationSpeed = 300;
        // Each colour pairs a name and a hex string with a float that rises by 90 down the list.
        colorItems = CollectionsKt.listOf(new ColorsStruct[]{new ColorsStruct("blue", "#0781FB", 0.0f), new ColorsStruct("yellow", "#F4EB31", 90.0f), new ColorsStruct("green", "#05BC55", 180.0f), new ColorsStruct("red", "#F6211F", 270.0f)});
    }

    public static final int getAnimationSpeed() {
        return animationSpeed;
    }

    public static final List<ColorsStruct> getColorItems() {
        return colorItems;
    }
}
