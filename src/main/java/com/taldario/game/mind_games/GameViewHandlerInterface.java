/*
 * Contract between the game view and one game's logic: drawing, taps, updates, loaded data, result
 * and translation strings, and a state machine where SetState triggers ChangeState.
 */
package com.taldario.game.mind_games;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface GameViewHandlerInterface {

    void ChangeState(GameViewHandlerState previous_state, GameViewHandlerState next_state);

    void setData(Object data);

    void onDraw(Canvas canvas);

    void onTap(MotionEvent e);

    void onUpdate();

    void onDestroy();

    String GetResultFromScore(float score);

    String GetTranslation(String code);

    GameViewHandlerState GetCurrentState();

    void SetState(GameViewHandlerState state);

    void PauseGame();
    void ResumeGame();

}
