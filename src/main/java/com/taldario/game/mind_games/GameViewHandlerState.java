package com.taldario.game.mind_games;

/**
 * Game phases. SetState ignores a move to the state already set.
 */
public enum GameViewHandlerState {

    INITIALIZING,
    PLAYING,
    PAUSED,
    END, // Indica che il gioco è finito
    TRIGGER_NEXT_LEVEL, // Si è finito il livello

}
