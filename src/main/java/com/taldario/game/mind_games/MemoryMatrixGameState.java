/*
 * Mutable record of the memory-matrix phase: the current state, the pending nextState, and
 * millisecond timestamps in which 0 means unset. The handler reads and writes the public fields
 * directly.
 */
package com.taldario.game.mind_games;

public class MemoryMatrixGameState {
    public enum State {
        WAITING,
        TARGET_VIEWING,
        PREPARE_NEXT_LEVEL,
        PLAYING,
        ANIMATING,
        PAUSE,
        END,
        DESTROY
    }

    public MemoryMatrixGameState(){
        state = State.WAITING;
        previousState = null;
        pauseStartedAt = 0;
        stateStartAt = 0;
        stateShouldEndAt = 0;
        nextState = null;
        gameStartedAt = 0;
    }
    public State state;
    public State previousState;
    public long pauseStartedAt;
    public long stateStartAt;
    public long stateShouldEndAt;
    public State nextState;
    public long gameStartedAt;


}
