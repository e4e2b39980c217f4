/*
 * Base game logic holding a state machine: SetState saves the old state, times how long it lasted
 * and calls the ChangeState hook. PauseGame and ResumeGame just set PAUSED or PLAYING. The other
 * callbacks are empty or return an empty string, so MathChallengeGameHandler overrides only what
 * it uses.
 */
package com.taldario.game.mind_games;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class GameViewHandler implements GameViewHandlerInterface {

    GameViewHandlerState globalGameState = GameViewHandlerState.INITIALIZING; // è lo stato del gioco globale (logica)
    GameViewHandlerState globalGamePreviousState = GameViewHandlerState.INITIALIZING; // è lo stato precedente del gioco globale (logica)

    // Data dell'ultimo cambiamento ti status
    long lastTimeStatusTriggeredAt = 0L;

    // Durata percorsa nel precedente stato
    long previousStatusDuration = 0L;

    @Override
    public void ChangeState(GameViewHandlerState previous_state, GameViewHandlerState next_state) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public void onTap(MotionEvent e) {
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String GetResultFromScore(float score) {
        return "";
    }

    @Override
    public String GetTranslation(String code) {
        return "";
    }

    @Override
    public void PauseGame() {

        SetState(GameViewHandlerState.PAUSED);

    }

    @Override
    public void ResumeGame() {

        SetState(GameViewHandlerState.PLAYING);

    }

    @Override
    public void SetState(GameViewHandlerState state) {

        // Setting the current state again does nothing, so calling PauseGame twice fires
        // ChangeState only once.
        if (this.globalGameState == state) {
            return;
        }

        // Time spent in the state being left: entering PAUSED at 1000 ms and leaving at 4000 ms
        // gives 3000.
        this.previousStatusDuration = System.currentTimeMillis() - this.lastTimeStatusTriggeredAt;
        this.lastTimeStatusTriggeredAt = System.currentTimeMillis();

        // Read before the overwrite, so ChangeState receives the state being left.
        this.globalGamePreviousState = this.GetCurrentState();
        this.globalGameState = state;

        // Runs after both fields change, so GetCurrentState inside the hook returns the new state.
        this.ChangeState(this.globalGamePreviousState, this.globalGameState);

    }

    @Override
    public GameViewHandlerState GetCurrentState() {

        return this.globalGameState;

    }

}
