/*
 * Runs one color-matcher round inside a MindGamesView. The constructor finds the views, loads the
 * check and error images, and leaves the yes and no buttons disabled. setData takes the parsed
 * ColorMatcherGameStruct and asks for easy or advanced mode; that choice calls StartGame, which
 * fills the labels and shows the first level through setCurrentLevel. Each click scores against
 * the current level's solution, then either advances currentLevel or calls EndGame with the
 * fraction answered correctly, and onDraw paints the flagged status images.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;

public class ColorMatcherGameGandler  extends GameViewHandler {

    public enum Modality {
        EASY,
        ADVANCED
    }

    /**
     * Only ever switched from EASY to ADVANCED, by the mode dialog. StartGame and setCurrentLevel
     * read it to decide whether the second card, the labels and text2 are used.
     */
    public Modality modality = Modality.EASY;
    /**
     * Counts correct answers; it is posted to the view model after each correct click and divided
     * by the level count in EndGame.
     */
    public int Score = 0;
    /**
     * A click sets visible on one of these images, and drawStatus paints both on every onDraw.
     */
    GameBitmapImageHolder ok = new GameBitmapImageHolder();
    GameBitmapImageHolder wrong = new GameBitmapImageHolder();

    MindGamesView mMindGamesView;
    ColorMatcherGameStruct dataObj;
    SubApp application;
    float density;

    TextView levelLabel;
    TextView scoreLabel;
    CardView card1;
    CardView card2;
    TextView text1;
    TextView text2;
    TextView targetText;
    CardView target;
    TextView text1_label;
    TextView text2_label;
    TextView yesLabel;
    TextView noLabel;
    CardView yesButton;
    CardView noButton;
    LinearLayout gamePanel;
    TextView targetInfo;

    public ColorMatcherGameGandler(SubApp application, Activity activity, MindGamesView mMindGamesView) {
        this.mMindGamesView = mMindGamesView;
        this.application = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.density  = metrics.density;

        levelLabel = (TextView) mMindGamesView.findViewById(R.id.levelLabel);
        scoreLabel = (TextView) mMindGamesView.findViewById(R.id.scoreLabel);
        card1 = (CardView) mMindGamesView.findViewById(R.id.card1);
        card2 = (CardView) mMindGamesView.findViewById(R.id.card2);
        text1 =(TextView) mMindGamesView.findViewById(R.id.text1);
        text2 =(TextView) mMindGamesView.findViewById(R.id.text2);
        targetText =(TextView) mMindGamesView.findViewById(R.id.targetText);
        target =(CardView) mMindGamesView.findViewById(R.id.target);
        text1_label =(TextView) mMindGamesView.findViewById(R.id.text1_label);
        text2_label =(TextView) mMindGamesView.findViewById(R.id.text2_label);
        ok.loadImage(activity, density, R.drawable.checked, 50, 200);
        wrong.loadImage(activity, density, R.drawable.error, 50, 200);
        yesLabel = (TextView) mMindGamesView.findViewById(R.id.yesLabel);
        noLabel = (TextView) mMindGamesView.findViewById(R.id.noLabel);
        yesButton = (CardView) mMindGamesView.findViewById(R.id.yesButton);
        noButton = (CardView) mMindGamesView.findViewById(R.id.noButton);
        gamePanel = (LinearLayout) mMindGamesView.findViewById(R.id.gamePanel);
        targetInfo = (TextView) mMindGamesView.findViewById(R.id.targetInfo);

        // Disabled and dimmed until setCurrentLevel runs, so neither listener can read dataObj
        // before setData and the mode choice have supplied it.
        yesButton.setEnabled(false);
        noButton.setEnabled(false);
        yesButton.setAlpha(0.2f);
        noButton.setAlpha(0.2f);

        // A yes answer is correct when the level's solution is true. Either way the round moves
        // on: with 10 levels, a click on currentLevel 9 gives 9 + 1 >= 10 and ends the game
        // instead of indexing past the list.
        yesButton.setOnClickListener((v) -> {
            if (dataObj.levels.get(dataObj.currentLevel).solution) {
                ok.visible = true;
                Score += 1;
                mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(Score));
            } else {
                wrong.visible = true;
            }
            if (dataObj.currentLevel + 1 >= dataObj.levels.size()) {
                EndGame();
            } else {
                dataObj.currentLevel +=1 ;
                setCurrentLevel();
            }
        });

        // Mirrors the yes listener: a no answer is correct when the solution is false, followed by
        // the same advance-or-end step.
        noButton.setOnClickListener((v) -> {
            if (!dataObj.levels.get(dataObj.currentLevel).solution) {
                ok.visible = true;
                Score += 1;
                mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(Score));
            } else {
                wrong.visible = true;
            }
            if (dataObj.currentLevel + 1 >= dataObj.levels.size()) {
                EndGame();
            } else {
                dataObj.currentLevel +=1 ;
                setCurrentLevel();
            }
        });

        // Hidden by default; StartGame shows them only in ADVANCED mode.
        text1_label.setVisibility(View.GONE);
        text2_label.setVisibility(View.GONE);

    }

    private void StartGame() {
        setCurrentLevel();
        // A failed level or score translation leaves both labels unchanged. The yes, no and
        // field-label lookups below are outside this try.
        try {
            String sLevel = dataObj.translations.get("level", Language.getInstance(mMindGamesView).getLanguage()) + ":";
            String sScore = dataObj.translations.get("score", Language.getInstance(mMindGamesView).getLanguage()) + ":";
            levelLabel.setText(sLevel);
            scoreLabel.setText(sScore);
        } catch (Exception e) {}
        target.setVisibility(View.VISIBLE);
        card1.setVisibility(View.VISIBLE);
        if (modality == Modality.ADVANCED) {
            card2.setVisibility(View.VISIBLE);
            text1_label.setVisibility(View.VISIBLE);
            text2_label.setVisibility(View.VISIBLE);
        }
        if (mMindGamesView.info_container != null) {
            mMindGamesView.info_container.setVisibility(View.VISIBLE);
        }
        yesLabel.setText(dataObj.translations.get("yes", Language.getInstance(mMindGamesView).getLanguage()));
        noLabel.setText(dataObj.translations.get("no", Language.getInstance(mMindGamesView).getLanguage()));
        text1_label.setText(dataObj.translations.get("significato", Language.getInstance(mMindGamesView).getLanguage()));
        text2_label.setText(dataObj.translations.get("color", Language.getInstance(mMindGamesView).getLanguage()));
    }

    @Override
    public void setData(Object data) {
        // Any other data type is ignored. The dialog cannot be cancelled, so the game starts only
        // once an item is picked: index 1 selects ADVANCED, and index 0 keeps the current
        // modality.
        if (data instanceof ColorMatcherGameStruct) {
            this.dataObj = (ColorMatcherGameStruct)data;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mMindGamesView);
            builder.setTitle(GetTranslation("type"));
            builder.setCancelable(false);
            builder.setItems(new CharSequence[]{GetTranslation("typeEasy"),
                            GetTranslation("typeAdv")}, (dialog, which) -> {
                        if (which == 1) {
                            // Advanced
                           modality = Modality.ADVANCED;
                        }
                        StartGame();
                    }
            );
            builder.create().show();
        }
    }

    public void EndGame() {
        SetState(GameViewHandlerState.END);
        // The float cast keeps the division fractional: 7 correct out of 10 levels gives 0.7
        // rather than the integer result 0.
        float score =  (Score / (float)dataObj.levels.size());
        mMindGamesView.endGame(score);
    }

    @Override
    public String GetResultFromScore(float score) {
        try {
            // Maps the score to a message key through scoreRange and translates it. No data, or
            // any exception, yields an empty string.
            if (dataObj == null) { return ""; }
            return GetTranslation(dataObj.scoreRange.getMessageForScore(score));
        } catch (Exception e) {}
        return "";
    }

    @Override
    public String GetTranslation(String key) {
        try {
            // Looks the key up in the current app language. Returns an empty string when data is
            // not yet set or the lookup throws.
            if (dataObj == null) { return ""; }
            return dataObj.translations.get(key, Language.getInstance(mMindGamesView).getLanguage());
        } catch (Exception e) {}
        return "";
    }

    public void drawStatus(Canvas canvas) {
        this.ok.draw(canvas, this);
        this.wrong.draw(canvas, this);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Clearing to transparent first removes the previous drawing, so only the status images
        // drawn next remain.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        this.drawStatus(canvas);

    }

    public void setCurrentLevel() {
        // Posts the score and a one-based progress text, then re-enables the buttons. For example,
        // currentLevel 2 of 10 levels shows 3/10.
        mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(Score));
        mMindGamesView.mMindGamesViewViewModel.level.postValue(String.valueOf(dataObj.currentLevel + 1) + "/" + String.valueOf(dataObj.levels.size()));
        yesButton.setEnabled(true);
        noButton.setEnabled(true);
        yesButton.setAlpha(1f);
        noButton.setAlpha(1f);
        text1.setText(GetTranslation(dataObj.levels.get(dataObj.currentLevel).text.key));
        // In EASY mode the level color tints text1. In ADVANCED mode text1 keeps its color and the
        // color goes to text2 instead; Color.parseColor throws on a string it cannot parse.
        if (modality == Modality.EASY) {
            text1.setTextColor(Color.parseColor(this.dataObj.levels.get(dataObj.currentLevel).color.color));
        }

        if (modality == Modality.ADVANCED) {
            text2.setText(GetTranslation(dataObj.levels.get(dataObj.currentLevel).text2.key));
            text2.setTextColor(Color.parseColor(this.dataObj.levels.get(dataObj.currentLevel).color.color));
        }

        targetText.setText(this.dataObj.translations.get("textColorMatch", Language.getInstance(mMindGamesView).getLanguage()));
    }

}
