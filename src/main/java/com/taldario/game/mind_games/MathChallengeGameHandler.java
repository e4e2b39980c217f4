/*
 * Runs a quiz where the player taps the larger or smaller of two numbers, using views found in
 * MindGamesView. setData takes a MathChallengeGameStruct and setCurrentLevel fills the two number
 * cards and the target card for currentLevel. A tap reaches handleClick, which checks it against
 * the level's solution, updates Score, and either moves to the next level or calls EndGame.
 * EndGame sets END, which ChangeState uses to hide the cards, and passes the score ratio to the
 * view. onDraw clears the canvas and draws the ok/wrong images. handleClick reads dataObj without
 * a null check, so setData must come first.
 */
package com.taldario.game.mind_games;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;

public class MathChallengeGameHandler extends GameViewHandler {

    /**
     * Null until setData receives a MathChallengeGameStruct; GetResultFromScore and GetTranslation
     * return an empty string while it is null.
     */
    MathChallengeGameStruct dataObj = null;
    /**
     * Screen density from the display metrics, passed to both image loads.
     */
    float density = 0.0f;
    SubApp application = null;
    MindGamesView mMindGamesView = null;

    // UI
    TextView levelLabel = null;
    TextView scoreLabel = null;

    // Numero di domande azzeccate
    public int Score = 0;

    // Va messo 0,1 come riferimento delle 2 carde che ospitano i numeri e low/greater card
    CardView card1 = null;
    /**
     * Index 0 means card1/text1 and index 1 means card2/text2, matching the display list order and
     * the solution value of each level.
     */
    CardView card2 = null;
    TextView text1 = null;
    TextView text2 = null;

    TextView targetText = null;
    CardView target = null;

    /**
     * Feedback images whose visible flag handleClick sets; drawStatus draws both on every onDraw.
     */
    GameBitmapImageHolder ok = new GameBitmapImageHolder();
    GameBitmapImageHolder wrong = new GameBitmapImageHolder();

    public MathChallengeGameHandler(SubApp application, Activity activity, MindGamesView mindGamesView) {

        this.mMindGamesView = mindGamesView;
        this.application = application;

        DisplayMetrics dm = this.application.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.density = dm.density;

        // Cards
        this.levelLabel = mindGamesView.findViewById(R.id.levelLabel);
        this.scoreLabel = mindGamesView.findViewById(R.id.scoreLabel);

        this.card1 = mindGamesView.findViewById(R.id.card1);
        this.card2 = mindGamesView.findViewById(R.id.card2);

        this.text1 = mindGamesView.findViewById(R.id.text1);
        this.text2 = mindGamesView.findViewById(R.id.text2);

        this.targetText = mindGamesView.findViewById(R.id.targetText);
        this.target = mindGamesView.findViewById(R.id.target);

        // The card index is the answer compared against solution in handleClick.
        this.card1.setOnClickListener(view -> handleClick(0));
        this.card2.setOnClickListener(view -> handleClick(1));

        this.ok.loadImage(activity, this.density, R.drawable.checked, 50, 200);
        this.wrong.loadImage(activity, this.density, R.drawable.error, 50, 200);

    }

    @Override
    public void ChangeState(GameViewHandlerState previous_state, GameViewHandlerState next_state) {
        super.ChangeState(previous_state, next_state);

        // END is the only state this handler reacts to.
        if (next_state == GameViewHandlerState.END) {

            // The views are hidden through the main-thread executor, so this works whichever
            // thread calls SetState.
            this.application.getExecutors().mainThread().execute(()->{

                try{

                    this.card1.setVisibility(View.GONE);
                    this.card2.setVisibility(View.GONE);
                    this.target.setVisibility(View.GONE);

                }catch(Exception ex){

                }

            });

        }

    }

    public void EndGame() {

        // The state changes first, so the cards are queued to hide before the view is told the
        // game ended.
        this.SetState(GameViewHandlerState.END);

        // Fraction of correct answers: 7 correct out of 10 levels gives 0.7.
        float sc = ((float) this.Score / (float) this.dataObj.levels.size());

        this.mMindGamesView.endGame(sc);

    }

    @Override
    public String GetResultFromScore(float score) {

        try {

            if (this.dataObj == null) {
                return "";
            }

            // The score range gives a message code, which is then translated; any exception falls
            // through to an empty string.
            String result = this.dataObj.scoreRange.getMessageForScore(score);

            return this.GetTranslation(result);
        } catch (Exception ex) {

        }

        return "";

    }

    @Override
    public String GetTranslation(String code) {

        try {

            if (this.dataObj == null) {
                return "";
            }

            // Looks up the code in the current app language, read from Language for the view.
            return this.dataObj.translations.get(code, Language.getInstance(this.mMindGamesView).getLanguage());
        } catch (Exception ex) {

        }

        return "";

    }

    public void drawStatus(Canvas canvas) {

        this.ok.draw(canvas, this);
        this.wrong.draw(canvas, this);

    }

    public void handleClick(int card) {

        // If solution is 1, tapping card2 marks the answer correct and tapping card1 marks it
        // wrong.
        if (this.dataObj.levels.get(this.dataObj.currentLevel).solution == card) {
            this.ok.visible = true;

            this.Score += 1;
            // postValue lets the LiveData update reach observers on the main thread.
            this.mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(this.Score));

        } else {
            this.wrong.visible = true;
        }

        // With 3 levels and currentLevel 2, 3 < 3 is false, so the game ends instead of advancing.
        if (this.dataObj.currentLevel + 1 < this.dataObj.levels.size()) {
            this.dataObj.currentLevel += 1;
            this.setCurrentLevel();
        } else {
            // Fine del gioco - calcola risultato finale
            this.EndGame();
        }

    }

    @Override
    public void onDestroy() {
        // Dropping the view reference; setCurrentLevel and EndGame dereference it, so they need it
        // set.
        this.mMindGamesView = null;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Sfondo del game
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Drawn on every frame; the flags stay set once a card is tapped, as nothing here clears
        // them.
        this.drawStatus(canvas);

    }

    public void setCurrentLevel() {

        // Reposting the score keeps the label in step when a level is loaded directly from
        // setData.
        this.mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(this.Score));

        this.text1.setText(this.dataObj.levels.get(this.dataObj.currentLevel).display.get(0));
        this.text2.setText(this.dataObj.levels.get(this.dataObj.currentLevel).display.get(1));

        // A type of exactly "greater" shows the "highest" translation; any other type shows
        // "lower".
        this.targetText.setText(this.dataObj.levels.get(this.dataObj.currentLevel).type.contentEquals("greater") ? this.dataObj.translations.get("highest", Language.getInstance(this.mMindGamesView).getLanguage()) :
                this.dataObj.translations.get("lower", Language.getInstance(this.mMindGamesView).getLanguage()));

        if (this.dataObj.levels.get(this.dataObj.currentLevel).type.contentEquals("greater")) {
            // Color.parseColor throws IllegalArgumentException if the background string is not a
            // colour it can parse.
            this.target.setCardBackgroundColor(Color.parseColor(this.dataObj.greaterBg));
        } else {
            this.target.setCardBackgroundColor(Color.parseColor(this.dataObj.lowerBg));
        }

        // Level is shown one-based: currentLevel 0 of 5 levels posts "1/5".
        this.mMindGamesView.mMindGamesViewViewModel.level.postValue((this.dataObj.currentLevel + 1) + "/" + this.dataObj.levels.size());

        // After the first level this is already PLAYING, so SetState returns early without calling
        // ChangeState.
        this.SetState(GameViewHandlerState.PLAYING);

    }

    @Override
    public void setData(Object data) {

        // Data of any other type is ignored, leaving the handler unchanged.
        if (data instanceof MathChallengeGameStruct) {
            this.dataObj = (MathChallengeGameStruct) data;
            // Starts at whatever currentLevel the data carries, not necessarily the first level.
            this.setCurrentLevel();

            try {

                // Label text is the translated word followed by a colon; a failed lookup leaves
                // the labels unchanged.
                String level = this.dataObj.translations.get("level", Language.getInstance(this.mMindGamesView).getLanguage()) + ":";
                String score = this.dataObj.translations.get("score", Language.getInstance(this.mMindGamesView).getLanguage()) + ":";

                this.levelLabel.setText(level);
                this.scoreLabel.setText(score);

            } catch (Exception ex) {

            }

            // The cards are shown only after data arrives, undoing the hiding done when the game
            // reaches END.
            this.target.setVisibility(View.VISIBLE);
            this.card1.setVisibility(View.VISIBLE);
            this.card2.setVisibility(View.VISIBLE);

            if (this.mMindGamesView.info_container != null) {
                this.mMindGamesView.info_container.setVisibility(View.VISIBLE);
            }

        }

    }
}
