/*
 * Shows a paged help screen built from JSON pages returned by ApiSudoku.getHelp, with one
 * indicator dot per page and a button that moves forward. onCreate finds the views, sends the
 * request through loadData and listens for page changes. The callback goes through
 * forwardDataLoaded to applyHelpData, which either offers a retry dialog or installs the pager
 * adapter and builds the dots. The dots are kept in pointers so that the page listener can mark
 * the current one.
 */
package com.taldario.game.sudoku;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;

import java.util.ArrayList;

public class SudokuGameHelp extends AppCompatActivity {
    RelativeLayout bottom;
    ViewPager viewpager;
    LinearLayout pointerContainer;

    /**
     * Holds one indicator view per help page, in page order, so index i matches pager position i.
     * FillPointerContainer fills it, and onPageSelected restyles it.
     */
    ArrayList<View> pointers = new ArrayList<View>();

    /**
     * Empty handler: an AlertDialog button already dismisses its dialog by default, so the button
     * that uses this handler only closes the dialog.
     */
    private static void doNothing(DialogInterface dialog, int which){}
    /**
     * Handles the outcome of the help request. A false success offers a retry. Otherwise result is
     * read as a JSON array of pages.
     */
    private void applyHelpData(Context context, Boolean success, String result){
        if(success == false){
            try {
                // The dialog cannot be cancelled, so the back key or a tap outside cannot close
                // it; the user must choose retry or close. Any exception while building or showing
                // the dialog is swallowed.
                new AlertDialog.Builder(context)
                        .setTitle(Language.getInstance(context).get_("no_connection_title"))
                        .setMessage(Language.getInstance(context).get_("no_connection_msg"))
                        .setPositiveButton(Language.getInstance(context).get_("no_connection_try_again"), (dialog, which) -> forwardRetryClick(this, dialog, which))
                        .setNegativeButton(Language.getInstance(context).get_("close_"), SudokuGameHelp::ignoreDialogClick)
                        .setCancelable(false)
                        .show();
            }catch (Exception e){}
            return;
        }
        Gson gson = new Gson();
        // Gson maps the text and image fields of each array element onto SudokuGameHelpStruct.
        // Malformed JSON throws JsonSyntaxException, which this method does not catch.
        SudokuGameHelpStruct[] helpStruct = gson.fromJson(result, SudokuGameHelpStruct[].class);
        // Gson returns null for null or empty input; then, or with no pages, the screen keeps no
        // adapter and bottom is not made visible.
        if(helpStruct == null || helpStruct.length == 0){return;}
        // Example: three parsed pages give an adapter with count 3 and three dots, and the first
        // dot starts selected.
        viewpager.setAdapter(new SudokuGameHelpAdapter(getSupportFragmentManager(), helpStruct));
        FillPointerContainer(helpStruct.length);
        bottom.setVisibility(View.VISIBLE);
    }
    public static void forwardDataLoaded(SudokuGameHelp help, SudokuGameHelp context, Boolean success, String result){ help.applyHelpData(context, success, result); }
    /**
     * Starts a new request and then closes the failure dialog. If loadData throws, the exception
     * is swallowed and the dialog stays open.
     */
    private void reloadAndDismiss(DialogInterface dialog, int which){ try { loadData(); dialog.dismiss(); } catch (Exception e) { } }
    public static void forwardRetryClick(SudokuGameHelp help, DialogInterface dialog, int which){ help.reloadAndDismiss(dialog, which); }

    /**
     * Moves one page forward, or finishes when the current index is at least count minus 1.
     * Example: with 3 pages, index 0 moves to page 1, and index 2 calls finish. Before any adapter
     * is set, getAdapter() is null, so the tap is dropped by the catch.
     */
    private void showNextPage(View v){
        try{
            if(viewpager.getCurrentItem() >= (viewpager.getAdapter().getCount() - 1)){
                finish();
            }
            viewpager.setCurrentItem(viewpager.getCurrentItem()+1);
        }catch (Exception e){}
    }
    public static void ignoreDialogClick(DialogInterface dialog, int which) { SudokuGameHelp.doNothing(dialog, which); }
    public static void forwardViewClick(SudokuGameHelp help, View v) { help.showNextPage(v); }
    /**
     * Needs pages of at least 1, because pointers.get(0) throws on an empty list. applyHelpData
     * returns early when there are no pages.
     */
    public void FillPointerContainer(int pages){
        Context context = this;
        int padding = 10;
        DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Side length is 3 × padding dp in pixels: with padding 10 and density 2.0 each square dot
        // is 60 px.
        int dim = (int)(3 * padding * displaymetrics.density);

        for(int i=0; i<pages; i++){
            RelativeLayout img = new RelativeLayout(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(dim, dim));
            img.setBackgroundResource(R.drawable.tab_indicator_default);

            pointerContainer.addView(img);
            pointers.add(img);
        }
        pointers.get(0).setBackgroundResource(R.drawable.tab_indicator_selected);
    }

    /**
     * Called from onCreate and again from the retry button. The callback uses this activity both
     * as receiver and as context.
     */
    public void loadData(){
        ApiSudoku.getHelp(this, (success, result) -> forwardDataLoaded(this, this, success, result));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Asks for 2-byte RGB_565 pixels: a 1080 × 1920 target then takes about 4.1 MB instead
            // of about 8.3 MB at 4 bytes per pixel.
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                Drawable drawable = new BitmapDrawable(getResources(), resource);
                                getWindow().setBackgroundDrawable(drawable);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku_game_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

        this.setTitle("");
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                Drawable drawable = new BitmapDrawable(getResources(), resource);
                                getWindow().setBackgroundDrawable(drawable);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
        }


        // These lookups must run before loadData, because its callback writes to viewpager,
        // pointerContainer and bottom.
        viewpager = findViewById(R.id.viewpager);
        pointerContainer = findViewById(R.id.pointerContainer);
        bottom = findViewById(R.id.bottom);

        loadData();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    for (int i = 0; i < pointers.size(); i++) {
                        pointers.get(i).setBackgroundResource(R.drawable.tab_indicator_default);
                    }
                    pointers.get(position).setBackgroundResource(R.drawable.tab_indicator_selected);
                }catch (Exception e){}
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Button act = (Button) findViewById(R.id.act);
        // The label comes from the Language strings under the key prossimo. Each tap goes through
        // forwardViewClick to showNextPage.
        act.setText(Language.getInstance(this).get_("prossimo"));
        {
            act.setOnClickListener(v -> forwardViewClick(this, v));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }
}
