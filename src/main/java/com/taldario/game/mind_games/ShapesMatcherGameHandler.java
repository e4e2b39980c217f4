/*
 * Runs the shapes matcher game. The first shape is only observed and slides out on a timer; for
 * each later level the player answers yes or no to whether the shape matches the previous one.
 * setData receives the parsed levels, labels the UI and starts play, and onDraw renders the card
 * holder and the ok and wrong markers. The answer handlers score against the level's previousMatch
 * flag and set the card sliding out, during which the card holder calls setNextLevel to advance or
 * end the game.
 */
package com.taldario.game.mind_games;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;

import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;

public class ShapesMatcherGameHandler extends GameViewHandler {
    ShapesMatcherGameStruct dataObj;
    public ArrayMap<String, Bitmap> cache = new ArrayMap<String, Bitmap>();
    float density;
    GameBitmapImageHolder ok = new GameBitmapImageHolder();
    GameBitmapImageHolder wrong = new GameBitmapImageHolder();
    ShapesMatcherCardImageHolder shapes = new ShapesMatcherCardImageHolder();
    /**
     * Count of correct answers, posted to the view model after each hit and divided by the
     * answerable level count in EndGame.
     */
    int Score = 0;
    /**
     * True from StartLevel until the first card finishes sliding in, so answers are ignored while
     * the first shape is only being observed.
     */
    boolean start = true;
    MindGamesView mMindGamesView;
    SubApp application;
    LinearLayout gamePanel;
    TextView yesLabel,noLabel,levelLabel,scoreLabel,targetInfo;
    CardView yesButton,noButton;

    public ShapesMatcherGameHandler(SubApp app,Activity mainActivity, MindGamesView mMindGamesView)
    {
        //View GUI
        this.mMindGamesView = mMindGamesView;
        application = app;
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        density = metrics.density;
        yesLabel = mMindGamesView.findViewById(R.id.yesLabel);
        noLabel = mMindGamesView.findViewById(R.id.noLabel);
        yesButton = mMindGamesView.findViewById(R.id.yesButton);
        noButton = mMindGamesView.findViewById(R.id.noButton);
        gamePanel = mMindGamesView.findViewById(R.id.gamePanel);
        targetInfo = mMindGamesView.findViewById(R.id.targetInfo);
        // Buttons start disabled and dimmed; the card holder re-enables them when a card finishes
        // sliding in.
        yesButton.setEnabled(false);
        noButton.setEnabled(false);
        yesButton.setAlpha(0.2f);
        noButton.setAlpha(0.2f);
        //end GUI
        levelLabel = mMindGamesView.findViewById(R.id.levelLabel);
        scoreLabel = mMindGamesView.findViewById(R.id.scoreLabel);
        ok.loadImage(mainActivity, density, R.drawable.checked, 50, 200);
        wrong.loadImage(mainActivity, density, R.drawable.error, 50, 200);
        shapes.initialize(mMindGamesView);
        yesButton.setOnClickListener(new ShapesMatcherClickListener(this,0));
        noButton.setOnClickListener(new ShapesMatcherClickListener(this,1));
    }

    public static void onNoClicked(ShapesMatcherGameHandler gameHandlerPoint, View v)
    {
        // Clicks are ignored while start is set or the card is already sliding out, so only the
        // first answer for a level is scored.
        if (gameHandlerPoint.shapes.currentState == ShapesMatcherCardImageHolder.State.SLIDEOUT || gameHandlerPoint.start)
        {
            return;
        }
        ShapesMatcherGameStruct dataObj = gameHandlerPoint.dataObj;
        ShapesMatcherGameStruct.Levels level = dataObj.levels.get(dataObj.currentLevel);
        // No is correct when the level is not flagged as matching the previous shape. A correct
        // answer shows the ok marker and posts the new score.
        if (!level.previousMatch)
        {
            gameHandlerPoint.ok.visible = true;
            gameHandlerPoint.Score++;
            gameHandlerPoint.mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(gameHandlerPoint.Score));
        }
        else
        {
            gameHandlerPoint.wrong.visible = true;
        }
        // Setting SLIDEOUT directly starts the exit on the next frame without the timed switch.
        // The buttons stay disabled until the next card has slid in.
        gameHandlerPoint.shapes.currentState = ShapesMatcherCardImageHolder.State.SLIDEOUT;
        gameHandlerPoint.yesButton.setEnabled(false);
        gameHandlerPoint.noButton.setEnabled(false);
        gameHandlerPoint.yesButton.setAlpha(0.2f);
        gameHandlerPoint.noButton.setAlpha(0.2f);
    }

    public static void onYesClicked(ShapesMatcherGameHandler gameHandlerPoint, View v)
    {
        if (gameHandlerPoint.shapes.currentState == ShapesMatcherCardImageHolder.State.SLIDEOUT || gameHandlerPoint.start)
        {
            return;
        }
        ShapesMatcherGameStruct dataObj = gameHandlerPoint.dataObj;
        ShapesMatcherGameStruct.Levels level = dataObj.levels.get(dataObj.currentLevel);
        // Mirror of onNoClicked, except that here previousMatch being true is the correct case.
        if (level.previousMatch)
        {
            gameHandlerPoint.ok.visible = true;
            gameHandlerPoint.Score++;
            gameHandlerPoint.mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(gameHandlerPoint.Score));
        }
        else
        {
            gameHandlerPoint.wrong.visible = true;
        }
        gameHandlerPoint.shapes.currentState = ShapesMatcherCardImageHolder.State.SLIDEOUT;
        gameHandlerPoint.yesButton.setEnabled(false);
        gameHandlerPoint.noButton.setEnabled(false);
        gameHandlerPoint.yesButton.setAlpha(0.2f);
        gameHandlerPoint.noButton.setAlpha(0.2f);
    }

    @Override
    public void ChangeState(GameViewHandlerState oldState, GameViewHandlerState newState)
    {
        // Only a change from PAUSED to PLAYING does anything: the card holder's pending switch
        // time moves later by previousStatusDuration.
        if (oldState == GameViewHandlerState.PAUSED && newState == GameViewHandlerState.PLAYING)
        {
            shapes.changeStateAt += this.previousStatusDuration;
        }
    }

    public void EndGame()
    {
        SetState(GameViewHandlerState.END);
        // Score as a fraction of the answerable levels, which are all but the first. For example,
        // 9 correct answers over 10 levels gives 1.0.
        float score = (float)Score / (float)Math.max(1, dataObj.levels.size() - 1);
        mMindGamesView.endGame(score);
    }

    @Override
    public String GetResultFromScore(float score)
    {
        try
        {
            if (dataObj == null)
            {
                return "";
            }
            return GetTranslation(dataObj.scoreRange.getMessageForScore(score));
        }
        catch (Exception e)
        {
            return "";
        }
    }

    @Override
    public String GetTranslation(String key)
    {
        try {
            if (dataObj == null) {
                return "";
            }
            return dataObj.translations.get(key, Language.getInstance(mMindGamesView).getLanguage());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Called only from setData. It resets the buttons to the observe phase, blocks answers with
     * start and schedules the first automatic slide-out. The level label is one-based, so
     * currentLevel 0 of 10 levels shows 1/10.
     */
    public void StartLevel()
    {
        yesButton.setEnabled(false);
        noButton.setEnabled(false);
        yesButton.setAlpha(0.2f);
        noButton.setAlpha(0.2f);
        start = true;
        SetState(GameViewHandlerState.PLAYING);
        shapes.prepareForAutoNextState();
        targetInfo.setText(dataObj.translations.get("observe", Language.getInstance(mMindGamesView).getLanguage()));
        mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(Score));
        mMindGamesView.mMindGamesViewViewModel.level.postValue(String.valueOf(dataObj.currentLevel + 1) + "/" + String.valueOf(dataObj.levels.size()));
    }

    public void drawStatus(Canvas canvas) {
        ok.draw(canvas, this);
        wrong.draw(canvas, this);
    }

    @Override
    public void onDestroy()
    {
        try
        {
            for (int i = 0; i < cache.size(); i++) {
                try {
                    String key = cache.keyAt(i);
                    Bitmap b = cache.valueAt(i);
                    b.recycle();
                    cache.remove(key);
                } catch (Exception e) {

                }
            }
            cache.clear();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clears the canvas to transparent on every frame. Content is drawn only once data is set
        // and while the game is neither initializing, paused nor ended, so the slide animation
        // also stops advancing during a pause.
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (globalGameState != GameViewHandlerState.INITIALIZING && globalGameState != GameViewHandlerState.PAUSED && globalGameState != GameViewHandlerState.END && dataObj != null)
        {
            shapes.draw(canvas, this);
            drawStatus(canvas);
        }
    }

    @Override
    public void setData(Object data) {
        // Any data that is not a ShapesMatcherGameStruct is ignored. Failures while setting labels
        // are swallowed so StartLevel still runs.
        if (data instanceof ShapesMatcherGameStruct)
        {
            dataObj = (ShapesMatcherGameStruct)data;
            if (mMindGamesView.info_container != null)
            {
                mMindGamesView.info_container.setVisibility(View.VISIBLE);
            }
            try {
                String levelSuffix = ":";
                String scoreSuffix = ":";
                String levelText = dataObj.translations.get("level", Language.getInstance(mMindGamesView).getLanguage()) + levelSuffix;
                String scoreText = dataObj.translations.get("score", Language.getInstance(mMindGamesView).getLanguage()) + scoreSuffix;
                levelLabel.setText(levelText);
                scoreLabel.setText(scoreText);
                yesLabel.setText(dataObj.translations.get("yes", Language.getInstance(mMindGamesView).getLanguage()));
                noLabel.setText(dataObj.translations.get("no", Language.getInstance(mMindGamesView).getLanguage()));
            } catch (Exception e) {

            }
            StartLevel();
        }
    }

    public void setNextLevel()
    {
        // Called by the card holder when the card has left the screen. On the last level, for
        // example currentLevel 9 of 10, the game ends instead; otherwise the index grows and the
        // one-based label updates.
        if (dataObj.currentLevel + 1 >= dataObj.levels.size()) {
            EndGame();
        } else {
            dataObj.currentLevel += 1;
            mMindGamesView.mMindGamesViewViewModel.level.postValue(String.valueOf(dataObj.currentLevel + 1) + "/" + String.valueOf(dataObj.levels.size()));
        }
    }
}
