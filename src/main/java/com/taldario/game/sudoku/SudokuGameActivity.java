/*
 * Hosts a sudoku board view and wires its controls: nine digit buttons, eraser, note, hint and
 * new-game buttons, the options menu and a banner ad. Every edit goes through the view's
 * mSudokuGameStruct. A handler checks that the selected cell has no given entry in dataObj.game,
 * writes value or note into cells, then calls StoreSession. On startup, onCreate posts
 * loadBackground to the container, which starts the Glide background load and schedules showGame
 * 300 ms later. onResume and onPause keep status in step in the activity and the struct, and they
 * start or stop the view. EventBus registration spans onStart to onStop.
 */
package com.taldario.game.sudoku;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.AppGlobalConfigEdge;
import com.taldario.relax.structs.ActionsStruct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SudokuGameActivity extends AppCompatActivity {

    /**
     * Created in onCreate; the null checks before reloadAd guard calls that could come earlier.
     */
    AdManager_InsideActivity mAdManager_InsideActivity;
    public RelativeLayout bannerContainer;
    public ProgressBar loading;
    private LinearLayout buttonPanelButton;
    /**
     * Stays true until showGame runs. While it is true, onResume leaves the board hidden, so the
     * delayed first start in showGame is the one that shows it.
     */
    boolean firstLoad = true;
    public SudokuGameView mSudokuGameView;
    public RelativeLayout container;
    /**
     * Mirrors whether the activity is resumed. showGame reads it, so a delayed start that fires
     * after onPause does not show the board.
     */
    boolean status = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sudoku_game);

        AppGlobalConfigEdge.Shared.activityFlow( this, "view", "natural-remedies://view/mind_games");

        mAdManager_InsideActivity = new AdManager_InsideActivity(this, this, findViewById(R.id.containerView), "sudoku");
        mAdManager_InsideActivity.PreHeightBannerView(this);

        loading = findViewById(R.id.loading);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(Color.WHITE);

        // getSupportActionBar can return null. The resulting exception is swallowed and the back
        // arrow is simply absent.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){

        }
        setTitle("");

        mSudokuGameView = findViewById(R.id.game_view);
        buttonPanelButton = findViewById(R.id.buttonPanelButton);
        // This id comes from the Material library's R class, not the app's own R.
        container = findViewById( com.google.android.material.R.id.container);

        // Stays hidden until showGame, or a later onResume, makes it visible.
        mSudokuGameView.setVisibility(View.GONE);

        // Both builders read density and screen_width from the view's struct, so mSudokuGameView
        // must already be assigned above.
        loadNumberButtons();

        LoadUtilityButtons();

        try {
            // Posting defers the background load until the container has been attached and laid
            // out. loadBackground then schedules showGame.
            findViewById(R.id.containerView).post(new Runnable() {
                @Override
                public void run() {

                    loadBackground();
                }
            });
        }


        catch (Exception e){

        }

        try {
            _ApiV2.LogEvent(this, "sudokuView/home", "sudokuView");
        }
        catch (Exception e){

        }


    }

    /**
     * Adds nine buttons for the digits 1 to 9. Each is a ninth of the screen width, capped at 600
     * dp, and 70 dp tall. For example, density 2 and 1440 px: the cap is 1200 px, the width
     * becomes 1200, and each button is 133 px wide and 140 px tall.
     */
    public void loadNumberButtons() {


        int jx=1;
        float density = mSudokuGameView.mSudokuGameStruct.density;

        float view_width = mSudokuGameView.mSudokuGameStruct.screen_width.floatValue();
        if (view_width > 600 * density) {
            view_width = Math.min(view_width, 600*density);
        }

        int cell_width = (int) (view_width / 9.0);
        int cell_height = (int) (70 * density);

        while (jx<10){


            Button btn_new = new Button(this);
            // The tag carries the digit as a string; onNumberClick copies it straight into the
            // cell.
            btn_new.setTag(String.valueOf(jx));
            LinearLayout.LayoutParams tprams = new LinearLayout.LayoutParams(cell_width, cell_height);
            btn_new.setLayoutParams(tprams);
            btn_new.setText(String.valueOf(jx));
            btn_new.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            btn_new.setTextColor(Color.parseColor("#2e2d42"));
            btn_new.setBackground(null);
            btn_new.setBackgroundResource(R.drawable.sudoku_number_button);
            buttonPanelButton.addView(btn_new);

            btn_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onNumberClick(v);

                }
            });


            jx++;

        }

    }

    /**
     * Writes the tapped digit into the selected cell. In note mode it becomes the note and the
     * value is cleared; otherwise the value is set and the note cleared. Any exception from the
     * lookups is swallowed and the tap then does nothing.
     */
    private void onNumberClick(View view) {
        try {
            // Only cells with no entry in dataObj.game, the puzzle's given numbers, may be edited.
            if (mSudokuGameView.mSudokuGameStruct.dataObj.game.get(mSudokuGameView.mSudokuGameStruct.selected) == null){
                if (!mSudokuGameView.mSudokuGameStruct.noteMode){
                    mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).note = null;
                    mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).value = (String) view.getTag();
                }
                else {
                    mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).value = null;
                    mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).note = (String) view.getTag();
                }
                // StoreSession is reached only after a cell actually changed.
                mSudokuGameView.mSudokuGameStruct.StoreSession();
            }
        }
        catch (Exception e){

        }
    }


    /**
     * Decodes the tablebg drawable with Glide at the display's pixel size and sets it as the
     * window background once ready. It then schedules showGame after 300 ms, which does not wait
     * for the bitmap to arrive.
     */
    private void loadBackground(){
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPx = outMetrics.widthPixels;
            float heightPx = outMetrics.heightPixels;

            // RGB_565 uses two bytes per pixel instead of four, halving the memory of a
            // full-screen bitmap.
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter().centerCrop()
                    .into(new CustomTarget<Bitmap>(
                            (int) widthPx,
                            (int) heightPx
                    ) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            try {
                                BitmapDrawable background = new BitmapDrawable(getResources(), resource);
                                final Window window = getWindow();
                                window.setBackgroundDrawable(background);

                            }
                            catch (Exception e){

                            }

                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });


        }
        catch (Exception e){

        }

        try {
            // The 300 ms delay counts from here, not from onResourceReady, so the board may appear
            // before the background.
            findViewById(R.id.containerView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGame();
                }
            }, 300);



        }
        catch (Exception e){

        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (mAdManager_InsideActivity!=null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }
        }
        catch (Exception e){

        }

        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPx = outMetrics.widthPixels;
            float heightPx = outMetrics.heightPixels;

            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter().centerCrop()
                    .into(new CustomTarget<Bitmap>(
                            (int) widthPx,
                            (int) heightPx
                    ) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            try {
                                BitmapDrawable background = new BitmapDrawable(getResources(), resource);
                                final Window window = getWindow();
                                window.setBackgroundDrawable(background);

                            }
                            catch (Exception e){

                            }

                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });


        }
        catch (Exception e){

        }

    }



    /**
     * Loads four icons from remote URLs, sizes the utility buttons in the portrait layout, sets
     * localized labels and attaches click handlers. Each icon load sits in its own try, so one
     * failure does not skip the others.
     */
    public void LoadUtilityButtons(){

        try {
            ImageView eraser_icon = findViewById(R.id.eraser_icon);
            Glide.with(eraser_icon)
                    .load("https://cdn.example/game_icons/sudoku/eraser%403x.png")
                    .into(eraser_icon);
        }
        catch (Exception e){

        }

        try {
            ImageView note_icon = findViewById(R.id.note_icon);
            Glide.with(note_icon)
                    .load("https://cdn.example/game_icons/sudoku/pencil.png")
                    .into(note_icon);
        }
        catch (Exception e){

        }

        try {
            ImageView suggest_icon = findViewById(R.id.suggest_icon);
            Glide.with(suggest_icon)
                    .load("https://cdn.example/game_icons/sudoku/lifesaver-support-help.png")
                    .into(suggest_icon);
        }
        catch (Exception e){

        }

        try {
            ImageView new_icon = findViewById(R.id.new_icon);
            Glide.with(new_icon)
                    .load("https://cdn.example/game_icons/sudoku/playback-play%403x.png")
                    .into(new_icon);
        }
        catch (Exception e){

        }


        RelativeLayout suggest_button = findViewById(R.id.suggest_button);
        RelativeLayout note_button = findViewById(R.id.note_button);
        RelativeLayout eraser_button = findViewById(R.id.eraser_button);
        RelativeLayout new_button = findViewById(R.id.new_button);
        LinearLayout buttonPanelButtonManager = findViewById(R.id.buttonPanelButtonManager);

        try {
            // The layout variant is identified by the panel's tag. Only the tag "portrait" resizes
            // the buttons; other layouts keep the widths their XML declares.
            if (buttonPanelButtonManager.getTag() != null ){
                if (buttonPanelButtonManager.getTag().toString().trim().equals("portrait")){
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = mSudokuGameView.mSudokuGameStruct.density;
                    float view_width = mSudokuGameView.mSudokuGameStruct.screen_width.floatValue();
                    // Each of the four buttons gets a quarter of the screen width, capped at 120
                    // dp. For example, 1600 px at density 2 gives 400 px, which the cap reduces to
                    // 240 px.
                    int button_width = (int) Math.floor(view_width/4.0);
                    button_width = Math.min(button_width, (int) Math.floor(120*density));

                    // The cast expects each button's parent to be a LinearLayout. Otherwise the
                    // exception is caught and the remaining buttons keep their declared widths.
                    LinearLayout.LayoutParams RT = (LinearLayout.LayoutParams) eraser_button.getLayoutParams();
                    RT.width = button_width;
                    eraser_button.setLayoutParams(RT);

                    RT = (LinearLayout.LayoutParams) note_button.getLayoutParams();
                    RT.width = button_width;
                    note_button.setLayoutParams(RT);

                    RT = (LinearLayout.LayoutParams) suggest_button.getLayoutParams();
                    RT.width = button_width;
                    suggest_button.setLayoutParams(RT);

                    RT = (LinearLayout.LayoutParams) new_button.getLayoutParams();
                    RT.width = button_width;
                    new_button.setLayoutParams(RT);





                }

            }
        }
        catch (Exception e){

        }



        TextView eraser_text = findViewById(R.id.eraser_text);
        TextView note_text = findViewById(R.id.note_text);
        TextView help_text = findViewById(R.id.help_text);
        TextView new_text = findViewById(R.id.new_text);
        TextView note_status = findViewById(R.id.note_status);

        eraser_text.setText(Language.getInstance(SudokuGameActivity.this).get_("eraser_text"));
        note_text.setText(Language.getInstance(SudokuGameActivity.this).get_("note_text"));
        help_text.setText(Language.getInstance(SudokuGameActivity.this).get_("help_text"));
        new_text.setText(Language.getInstance(SudokuGameActivity.this).get_("new_text"));
        // The text stays fixed; onNoteButtonClick only toggles its visibility, so it shows exactly
        // while note mode is on.
        note_status.setText("ON");


        new_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewGameClick(v);
            }
        });
        note_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // note_status is captured here so the handler can toggle the indicator without
                // looking it up again.
                onNoteButtonClick(note_status, v);
            }
        });
        eraser_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEraseClick(v);
            }
        });
        suggest_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuggestClick(v);
            }
        });

    }


    /**
     * Delegates to LoadWithDifficultAsk with true; any exception is swallowed.
     */
    private void onNewGameClick(View view) {
        try {
            mSudokuGameView.mSudokuGameStruct.LoadWithDifficultAsk(true);

        }
        catch (Exception e){

        }
    }

    /**
     * Fills the selected editable cell with its digit from dataObj.solution, clears its note and
     * stores the session. Cells with a given number are left as they are.
     */
    private void onSuggestClick(View view) {
        try {
            if (mSudokuGameView.mSudokuGameStruct.dataObj.game.get(mSudokuGameView.mSudokuGameStruct.selected) == null){
                mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).value = String.valueOf(mSudokuGameView.mSudokuGameStruct.dataObj.solution.get(mSudokuGameView.mSudokuGameStruct.selected));
                mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).note = null;
                mSudokuGameView.mSudokuGameStruct.StoreSession();
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Clears both value and note of the selected cell, again only when the puzzle gives no number
     * there.
     */
    private void onEraseClick(View view) {
        try {
            if (mSudokuGameView.mSudokuGameStruct.dataObj.game.get(mSudokuGameView.mSudokuGameStruct.selected) == null){
                mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).value = null;
                mSudokuGameView.mSudokuGameStruct.cells.get(mSudokuGameView.mSudokuGameStruct.selected).note = null;
                mSudokuGameView.mSudokuGameStruct.StoreSession();
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Flips noteMode in the struct, which onNumberClick reads on each tap, and shows the ON
     * indicator only while note mode is on.
     */
    private void onNoteButtonClick(TextView note_status, View view) {

        try{
            mSudokuGameView.mSudokuGameStruct.noteMode = !mSudokuGameView.mSudokuGameStruct.noteMode;
            if (mSudokuGameView.mSudokuGameStruct.noteMode) note_status.setVisibility(View.VISIBLE);
            else note_status.setVisibility(View.GONE);
        } catch (Exception e){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.sudoku_menu, menu);
        return true;
    }

    /**
     * help opens SudokuGameHelp. pause asks for confirmation, finishes the activity on yes and
     * does nothing on cancel. home finishes at once. Other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.help){
            Intent intent = new Intent(this, SudokuGameHelp.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.pause){
            new AlertDialog.Builder(this)
                    .setTitle("Sudoku")
                    .setMessage(Language.getInstance(SudokuGameActivity.this).get_("sudoku_pause_ask"))
                    .setPositiveButton(Language.getInstance(SudokuGameActivity.this).get_("subscibe_youtube_ask_yes"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    })
                    .setNegativeButton(Language.getInstance(SudokuGameActivity.this).get_("annulla_"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            return true;
        }

        if (id== android.R.id.home){
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }



    /**
     * Reloads the banner through the ad manager. onMessageEvent calls it when a "reloadBanner"
     * action arrives.
     */
    public void RefreshBanner(){
        try {
            if (mAdManager_InsideActivity!=null) {
                mAdManager_InsideActivity.adManager.reloadAd();
            }

        }
        catch (Exception e){

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        status = true;

        try {
            mSudokuGameView.mSudokuGameStruct.status = true;
        }
        catch (Exception e){

        }

        mSudokuGameView.mSudokuGameStruct.loading = loading;
        if (!firstLoad){
            mSudokuGameView.setVisibility(View.VISIBLE);
            mSudokuGameView.onStart();
        }
    }
    @Override
    public void onPause() {

        status = false;

        try {
            mSudokuGameView.mSudokuGameStruct.status = false;
        }
        catch (Exception e){

        }

        try {
            if (status == false){
                mSudokuGameView.onStop();
                mSudokuGameView.setVisibility(View.GONE);
            }

        }
        catch (Exception e){

        }
        super.onPause();
    }

    private void showGame()
    {
        try {
            // firstLoad is cleared even while paused, so the next onResume takes over the start.
            firstLoad = false;
            if (status){
                mSudokuGameView.setVisibility(View.VISIBLE);
                mSudokuGameView.onStart();
            }
        }
        catch (Exception e){

        }
    }



    @Override
    public void onDestroy() {
        // The board view is torn down before the superclass destroys the activity.
        mSudokuGameView.Destroy();
        super.onDestroy();
    }

    // Called on the main thread when an ActionsStruct event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionsStruct actionsStruct){
        try {
            // act is trimmed, so surrounding spaces still match. A null act throws and is
            // swallowed by the catch.
            if (actionsStruct.act.trim().equals("reloadBanner")){
                RefreshBanner();
            }
        }
        catch (Exception e){

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so banner reload events posted while the
        // activity is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
