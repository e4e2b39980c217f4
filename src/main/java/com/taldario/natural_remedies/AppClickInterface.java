package com.taldario.natural_remedies;

/**
 * A click action taking the click's result, usable wherever an _AppInterface is asked for (its
 * OpenView runs the action with no result).
 */
public interface AppClickInterface extends _AppInterface {

    Object onClick(Object res);

    @Override
    default void OpenView() {
        onClick(null);
    }
}
