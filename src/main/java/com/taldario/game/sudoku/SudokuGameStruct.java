/*
 * Holds the state and logic of one Sudoku board on Android: it fetches or restores a puzzle,
 * builds one cell object per square, saves the player's values and notes to shared preferences,
 * and paints the board onto the Canvas of a SudokuGameView. A new puzzle arrives from
 * ApiSudoku.getRandom as JSON and is parsed with Gson into dataObj, and LoadGameData then turns it
 * into the cells list. Drawing, touch handling and the win check all index that list by position.
 * Every drawing method centers the board through drawBitmap or drawBitmapScaled and keeps reusable
 * bitmaps in cache under keys that include the cell size. StoreSession saves progress and then
 * runs CheckEnd, which on a complete and correct board records the score and starts a new game.
 */
package com.taldario.game.sudoku;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.taldario.game.common.BasicGameView;
import com.taldario.game.mind_games.MindGamesApi;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies.common.DataSync;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.relax.structs.ActionsStruct;
import com.taldario.structs.DoInBackgroundDelegate;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The loading bar is only touched inside try blocks, so a null loading field just skips the
 * spinner instead of aborting a load.
 */
public class SudokuGameStruct {

    /////// DATA /////////////////
    public Context mContext;
    /**
     * The context passed in is cast to Activity in the constructor, so both parameters are
     * expected to refer to an Activity.
     */
    public Activity mActivity;

    /**
     * Parsed puzzle: game holds the given digits (null for open squares), solution holds the
     * answer for every square, and difficulty is the index chosen in the difficulty dialog; it is
     * null between clearing a board and a finished download or restore.
     */
    public SudokuGameStructData dataObj; ///// data object
    public ProgressBar loading;
    /**
     * Only density is read in this class, where it turns the 2 and 1 unit border thicknesses into
     * pixels.
     */
    public Float density, screen_width,screen_height;
    /**
     * Touch handling stops when isActive is false, and number drawing stops when either isActive
     * or status is false; noteMode is reset to false on every new or restored game.
     */
    public Boolean
            status = true,
            isActive = true,
            noteMode = false;

    /////// BOARD /////////////////
    public int boardSize = 9*9;
    public int boardRowSize = 9;
    /////// CELLS /////////////////
    public ArrayList<SudokuGameStructCell> cells = new ArrayList<>();
    /**
     * Index into cells of the highlighted square; it is reset to 0 on every load and changed only
     * by handleMotion.
     */
    public int selected = 0;

    /**
     * Shared bitmap store for the border image and the per-digit glyphs, and it is also passed to
     * BasicGameView.createImage and createImageLow.
     */
    public ArrayMap<String, Bitmap> cache = new ArrayMap<>();

    /**
     * Composite of all digits from the last number pass, reused while drawNumbersCellsCachedKey
     * still matches the board contents.
     */
    Bitmap drawNumbersCellsCached = null;
    String drawNumbersCellsCachedKey = "";
    /**
     * Set while a border image is being built off the UI thread, so repeated frames do not start a
     * second build before the first one lands in cache.
     */
    Boolean drawBordersBackgroundRunning = false;
    /**
     * Remembers that the offline dialog was shown, so that the next successful resume posts a
     * banner reload event.
     */
    public boolean didNetworkWarning = false;

    ///////// SOSTRUCT /////////////
    public SudokuGameStruct(Activity activity, Context context) {
        // Display size comes from Display.getSize, which reports pixels, and density is the
        // pixels-per-dp factor that is later used for border widths.
        mContext = context;
        mActivity = activity;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        density = displayMetrics.density;
        screen_width = (float) size.x;
        screen_height =  (float) size.y;
    }

    /**
     * Maps a touch to a square using the same centering math as drawBitmap, and stores the index
     * of the first square whose rectangle contains the point; a touch outside the board leaves
     * selected unchanged.
     */
    public void handleMotion(MotionEvent event, SudokuGameView gameView) {
        if (isActive) {
            // The board is square and fits the shorter side, for example a 1080x1600 view gives
            // 1080 / 9 = 120 pixel cells.
            int cell_size = (int) Math.floor(Math.min(gameView.getWidth(), gameView.getHeight()) / this.boardRowSize);

            for (int i = 0; i < this.boardSize && isActive; i++) {
                int x = this.cells.get(i).col * cell_size;
                int y = this.cells.get(i).row * cell_size;
                int x_center = (gameView.getWidth() / 2) + x;
                int y_center = (gameView.getHeight() / 2) + y;

                // Shifts the board so that it is centered in the view; with 120 pixel cells in a
                // 1080x1600 view, column 0 starts at x 0 and row 0 starts at y 800 - 540 = 260.
                x_center = (x_center - ((cell_size * 9) / 2));
                y_center = (y_center - ((cell_size * 9) / 2));

                float eventX  = event.getX();
                float eventY = event.getY();

                // The edges are inclusive, so a touch exactly on a shared edge selects the square
                // with the lower index, because the loop breaks on the first hit.
                if(eventX >= x_center && eventX <= (x_center + cell_size) && eventY >= y_center && eventY <= (y_center + cell_size)) {
                    this.selected = i;
                    break;
                }
            }

        }
    }

    /**
     * Gets a cell-sized white bitmap from the cached helper and stretches it over the whole board
     * area, so no board-sized bitmap is allocated.
     */
    public void drawWhiteBoard(Canvas canvas, SudokuGameView gameView) {
        int cell_size = (int) Math.floor(Math.min(gameView.getWidth(), gameView.getHeight()) / this.boardRowSize);
        Bitmap backImg = BasicGameView.createImageLow(this.cache, cell_size, cell_size, Color.WHITE);
        drawBitmapScaled(canvas, backImg, 0, 0, (this.boardRowSize*cell_size), (this.boardRowSize*cell_size));
    }

    /**
     * Draws the grid lines from a bitmap cached under "border_" plus the cell size; on a cache
     * miss it starts a background build and draws nothing until a later frame finds the result.
     */
    public void drawBorders(Canvas canvas, SudokuGameView gameView) {
        int cell_size = (int) Math.floor(Math.min(gameView.getWidth(), gameView.getHeight()) / this.boardRowSize);
        // Because the key includes the cell size, a view resize misses the cache and builds a new
        // grid that fits.
        Bitmap bitmapFromCache = this.cache.get("border_"+(cell_size));

        if(bitmapFromCache != null) {
            drawBitmap(canvas, bitmapFromCache, 0,0);
        } else if(drawBordersBackgroundRunning == false){
            drawBordersBackgroundRunning = true;

            _ApiV2.DoInBackground(new DoInBackgroundDelegate() {
                @Override
                public Object workerThread() {
                    // Thick lines are 2 density units and thin lines are 1; at density 3.0 these
                    // give 6 and 3 pixels, floored.
                    int border_width = (int) Math.floor((2f)*density);
                    int border_width_inside2 = (int) Math.floor((1f)*density);

                    // The names are used as they stand: the bitmap called Vert spans the full
                    // board width with a height of border_width, and the one called Hori spans the
                    // full height with a width of border_width.
                    Bitmap borderImg = BasicGameView.createImageNoCache(cell_size*boardRowSize, cell_size*boardRowSize, Color.TRANSPARENT);
                    Bitmap borderVertImg = BasicGameView.createImageNoCache((cell_size*boardRowSize),border_width, Color.BLACK);
                    Bitmap borderHoriImg = BasicGameView.createImageNoCache(border_width, (cell_size*boardRowSize), Color.BLACK);
                    Bitmap borderVertImg_inside = BasicGameView.createImageNoCache((cell_size*boardRowSize),border_width_inside2, Color.parseColor("#4D59b1d1"));
                    Bitmap borderHoriImg_inside = BasicGameView.createImageNoCache(border_width_inside2, (cell_size*boardRowSize), Color.parseColor("#4D59b1d1"));

                    for(int i=1; i < boardRowSize; i++) {
                        // thick borders between the blocks
                        if((i % (boardRowSize / Math.sqrt(boardRowSize))) == 0) {
                            borderImg = BasicGameView.combineImages(borderImg, borderVertImg, 0, cell_size*i);
                            borderImg = BasicGameView.combineImages(borderImg, borderHoriImg,(cell_size*i),0);
                        }
                        // The thin translucent line is also laid down at every inner line,
                        // including the lines that already have a thick one.
                        borderImg = BasicGameView.combineImages(borderImg, borderVertImg_inside, 0, cell_size*i);
                        borderImg = BasicGameView.combineImages(borderImg, borderHoriImg_inside,(cell_size*i),0);
                    }

                    // The temporary line bitmaps are freed at once; only the combined grid
                    // survives, and it goes to the UI thread.
                    borderVertImg.recycle();
                    borderHoriImg.recycle();
                    borderVertImg_inside.recycle();
                    borderHoriImg_inside.recycle();
                    return borderImg;
                }

                @Override
                public void uiThread(Object callBackObj) {
                    try {
                        // The flag is cleared on the UI thread together with the cache insert, so
                        // the next frame either draws the new grid or may start a fresh build.
                        drawBordersBackgroundRunning = false;
                        cache.put("border_"+(cell_size), (Bitmap) callBackObj);
                    } catch (Exception e) {}
                }
            });
        }

    }

    /**
     * Tints the selected square, then draws a faint full-length strip through its column and
     * another through its row.
     */
    public void drawCellsSelection(Canvas canvas, SudokuGameView gameView) {
        int cell_size = (int) Math.floor(Math.min(gameView.getWidth(), gameView.getHeight()) / this.boardRowSize);

        // Before a board is loaded, cells is empty, so the get throws and the catch below skips
        // the whole highlight.
        try {
            ///// SELECTED /////////////
            int x = this.cells.get(this.selected).col * cell_size;
            int y = this.cells.get(this.selected).row * cell_size;

            Bitmap cellBackgroundImg = BasicGameView.createImage(this.cache, 100, 100, Color.parseColor("#4D59b1d1"));
            drawBitmapScaled(canvas, cellBackgroundImg, y, x , cell_size, cell_size);

            ///// ROW COLS /////////////
            Bitmap rowBackgroundImg = BasicGameView.createImage(this.cache, 100, 100, Color.argb(5, 10, 10, 10));
            // Cell 0 is always at row 0 and column 0, so these offsets pin the column strip to the
            // top edge and the row strip to the left edge of the board.
            drawBitmapScaled(canvas, rowBackgroundImg, (this.cells.get(0).row * cell_size), x , cell_size, (cell_size*this.boardRowSize));
            drawBitmapScaled(canvas, rowBackgroundImg, y, (this.cells.get(0).col * cell_size), (cell_size*this.boardRowSize) , cell_size);

        } catch(Exception e) {

        }

    }

    /**
     * Redraws every digit and note only when the board contents change; otherwise it blits the
     * composite saved by the previous call.
     */
    public void drawNumbersCells(Canvas canvas, SudokuGameView gameView) {

        int cell_size = (int) Math.floor(Math.min(gameView.getWidth(), gameView.getHeight()) / this.boardRowSize);
        int width_big = 0, height_big=0;
        Bitmap numBitmap;

        width_big = cell_size*this.boardRowSize;
        height_big = cell_size*this.boardRowSize;

        // The offscreen canvas is exactly board-sized, so when drawBitmap targets it, its
        // centering offsets work out to 0 and cells land at their raw row and column offsets.
        numBitmap = BasicGameView.createImageNoCache(width_big, height_big,Color.TRANSPARENT);
        Canvas newCanvas2 = new Canvas(numBitmap);


        // Builds a signature with one "index-value-color," entry per non-empty square, for example
        // "4-7-BLACK," for a given 7 in square 4; this string is both the cache key and the
        // drawing list.
        String csv = "";
        for(int i = 0; i < this.cells.size() && isActive && status; i++) {
            try {
                String value; String valeColor;

                // Given digits take priority and are black, a player value is black only when it
                // equals the solution and red otherwise, and a note is shown only when the square
                // has no value.
                if (this.dataObj.game.get(i) != null) {
                    value = String.valueOf(this.dataObj.game.get(i));
                    valeColor = "BLACK";
                } else if(this.cells.get(i).value != null) {
                    if(this.cells.get(i).value.equals(String.valueOf(this.dataObj.solution.get(i)))) {
                        value = String.valueOf(this.cells.get(i).value);
                        valeColor = "BLACK";
                    } else {
                        value = String.valueOf(this.cells.get(i).value);
                        valeColor = "RED";
                    }
                } else if(this.cells.get(i).note != null){
                    value = String.valueOf(this.cells.get(i).note);
                    valeColor = "NOTE";
                } else {
                    value = "";
                    valeColor = "";
                }

                if(!value.isEmpty()) {
                    csv += String.valueOf(i)+"-"+value+"-"+valeColor+",";
                }
            } catch (Exception e) {

            }
        }

        try {
            // The old composite is recycled when the contents changed or the board width changed,
            // for example after a resize from 120 to 100 pixel cells.
            if(this.drawNumbersCellsCached != null && (!csv.equals(this.drawNumbersCellsCachedKey) || this.drawNumbersCellsCached.getWidth() != width_big)) {
                this.drawNumbersCellsCached.recycle();
                this.drawNumbersCellsCached = null;
            }

            if (this.drawNumbersCellsCached != null) {
                numBitmap = this.drawNumbersCellsCached;
                drawBitmap(canvas, numBitmap, 0, 0);
                return;
            }
        } catch (Exception e) {}

        this.drawNumbersCellsCachedKey = csv;
        // An empty board yields [""] here, so parseInt fails on the first entry, the catch ends
        // the loop, and a blank composite is cached.
        String[] rows = csv.split(",");
        try {
            for(String elem : rows) {
                if(!isActive || !status) break;

                String[] val = elem.split("-");
                int i = Integer.parseInt(val[0]);
                String cellValue = val[1];
                String cellColor = val[2];

                int x = this.cells.get(i).col * cell_size;
                int y = this.cells.get(i).row * cell_size;

                int color_number = Color.BLACK;
                if(cellColor.equals("RED")) color_number = Color.RED;
                if(cellColor.equals("NOTE")) color_number = Color.argb(50, 10, 10, 10);

                // Glyphs are cached by text, color and size, for example a black 7 at 120 pixel
                // cells uses the key "bitmap_text_7-16777216120", so each glyph is rendered once
                // per size.
                Bitmap bitmapText = this.cache.get("bitmap_text_"+cellValue+color_number+cell_size);

                if(bitmapText == null) {
                    bitmapText = BasicGameView.createImageNoCache(cell_size,cell_size,Color.TRANSPARENT);
                    DrawText(cellValue, bitmapText, gameView, color_number);
                    this.cache.put("bitmap_text_"+cellValue+color_number+cell_size, bitmapText);
                }

                if(bitmapText != null) {
                    drawBitmap(newCanvas2, bitmapText, y, x);
                }
            }

        } catch (Exception e) {}

        // The new composite is kept even when the loop stopped early because isActive or status
        // went false.
        this.drawNumbersCellsCached = numBitmap;
        drawBitmap(canvas, numBitmap, 0, 0);

    }

    /**
     * Declares the game won only when the check yields one result per square and every open square
     * holds its solution value; given squares count as correct.
     */
    public void CheckEnd() {
        try {
            if (this.dataObj != null) {
                ArrayList<Boolean> resultIsOkArr = new ArrayList<Boolean>();
                ArrayList<Boolean> resultIsNotOkArr = new ArrayList<Boolean>();

                if(this.cells.size() != 0) {
                    //// NO NULL ////////////
                    for (int i = 0; i < this.cells.size(); i++) {
                        try {
                            // An open square with no value has a null value, so equals throws and
                            // the catch counts that square as wrong.
                            if (this.dataObj.game.get(i) == null) {
                                if (this.cells.get(i).value.equals(String.valueOf(this.dataObj.solution.get(i))) == true) {
                                    resultIsOkArr.add(true);
                                } else {
                                    resultIsOkArr.add(false);
                                }
                            } else {
                                resultIsOkArr.add(true);
                            }
                        } catch (Exception e) {
                            resultIsOkArr.add(false);
                        }
                    }

                    // If cells holds fewer entries than boardSize, for example during a load, this
                    // check fails and nothing happens.
                    if (resultIsOkArr.size() == this.boardSize) {

                        for (int i = 0; i < resultIsOkArr.size(); i++) {
                            if (resultIsOkArr.get(i) == false) {
                                resultIsNotOkArr.add(resultIsOkArr.get(i));
                            }
                        }

                        // Any wrong or empty square ends the check here; otherwise the score is
                        // stored once for this win.
                        if (resultIsNotOkArr.size() > 0) return; // stop!

                        // END!!!

                        MindGamesApi.StoreScore((SubApp) mActivity.getApplication(), "sudoku", "1");

                        ///////// REMOVE /////////
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                        // All three saved keys are removed so that a restart cannot resume the
                        // finished board.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("@sudoku-game/currentsession");
                        editor.remove("@sudoku-game/currentsessionnote");
                        editor.remove("@sudoku-game/currentgame");
                        editor.apply();

                        // The dialog cannot be cancelled, so its button is the only way on: it
                        // dismisses, shows an interstitial and loads a new game at the same
                        // difficulty.
                        new AlertDialog.Builder(mContext)
                                .setTitle("Sudoku")
                                .setMessage(Language.getInstance(mContext).get_("sudoku_well_done"))
                                .setPositiveButton(Language.getInstance(mContext).get_("sudoku_goon"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                            Interstitial.getInstance().TriggerNewView(mActivity, false, true, () -> {});
                                            loadGame(dataObj.difficulty);
                                        } catch (Exception e) {

                                        }
                                    }
                                })
                                .setCancelable(false).show();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Draws a bitmap at its natural size, offset from the top left corner of a board nine cells
     * wide that is centered in this canvas; the offsets are taken as (y, x).
     */
    public void drawBitmap(Canvas canvas, Bitmap bitmap, int pos_y, int pos_x) {
        int cell_size = (int) Math.floor(Math.min(canvas.getWidth(), canvas.getHeight()) / this.boardRowSize);
        int x_center = (canvas.getWidth() / 2) + pos_x;
        int y_center = (canvas.getHeight() / 2) + pos_y;
        x_center = (x_center - ((cell_size * 9) / 2));
        y_center = (y_center - ((cell_size * 9) / 2));
        Rect dst = new Rect(x_center, y_center, x_center + (bitmap.getWidth()), y_center + (bitmap.getHeight()));
        canvas.drawBitmap(bitmap, null, dst, null);
    }

    /**
     * Same centering as drawBitmap, but the bitmap is stretched into the given width and height,
     * which lets small cached bitmaps fill cells or strips.
     */
    public void drawBitmapScaled(Canvas canvas, Bitmap bitmap, int pos_y, int pos_x, int width, int height) {
        int cell_size = (int) Math.floor(Math.min(canvas.getWidth(), canvas.getHeight()) / this.boardRowSize);
        int x_center = (canvas.getWidth() / 2) + pos_x;
        int y_center = (canvas.getHeight() / 2) + pos_y;
        x_center = (x_center - ((cell_size * 9) / 2));
        y_center = (y_center - ((cell_size * 9) / 2));
        Rect dst = new Rect(x_center, y_center, x_center + width, y_center + height);
        canvas.drawBitmap(bitmap, null, dst, null);
    }

    /////////// FUNCTIONs //////////////////
    public void DrawText(String text, Bitmap img, SudokuGameView gameView,int color) {
        // Renders centered bold text at 55% of the cell size, for example 66 pixels in 120 pixel
        // cells, onto the given cell bitmap.
        int cell_size = (int) Math.floor(Math.min(gameView.getWidth(), gameView.getHeight()) / this.boardRowSize);
        int fontsize = cell_size*55/100;

        Typeface tf = Typeface.create("Arial", Typeface.BOLD);
        Canvas canvas = new Canvas(img); //use created empty bitmap to create canvas

        Paint paint = new Paint();
        paint.setTextSize(fontsize);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawBitmap(img, 0f, 0f, null);
        float height = paint.descent() + paint.ascent();
        float x = img.getWidth() / 2.0f;
        // Ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyph box is vertically centered.
        float y = img.getHeight() / 2.0f -  height / 2.0f;
        canvas.drawText(text, x, y, paint);

    }

    /**
     * Saves player values and notes as two parallel JSON arrays with one slot per square (null
     * where empty), then checks for a finished board.
     */
    public void StoreSession() {
        ArrayList<String> sessionValue = new ArrayList<String>();
        ArrayList<String> sessionNote = new ArrayList<String>();
        for(int i = 0; i < cells.size(); i++) {
            sessionValue.add(cells.get(i).value);
            sessionNote.add(cells.get(i).note);
        }

        // STORE SESSION /////////////////
        String mResults = new Gson().toJson(sessionValue);
        String noteResults = new Gson().toJson(sessionNote);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("@sudoku-game/currentsession", mResults);
        editor.putString("@sudoku-game/currentsessionnote", noteResults);
        editor.apply();

        // Every save also runs the win check, so a correct final entry ends the game as soon as it
        // is saved.
        CheckEnd();
    }

    /**
     * Builds cells from dataObj, appending to the list, so callers clear cells first; reset true
     * ignores any saved values and notes.
     */
    public void LoadGameData(Boolean reset) {
        try {
            loading.setVisibility(View.VISIBLE);
        } catch (Exception e) {}

        try {
            // The board dimensions follow the puzzle, for example an 81 entry solution gives 9
            // squares per row.
            this.boardSize = this.dataObj.solution.size();
            this.boardRowSize = (int) Math.sqrt(this.boardSize);

            String[] localsession = null;
            String[] localsessionnote = null;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String tracciamentosession = prefs.getString("@sudoku-game/currentsession", "");
            String tracciamentosessionnote = prefs.getString("@sudoku-game/currentsessionnote", "");
            // Saved progress is read only when it exists and reset is false, which is how a
            // resumed game gets its earlier values back.
            if(tracciamentosession.isEmpty() == false && reset == false) {
                localsession = new Gson().fromJson(tracciamentosession, String[].class);
            }
            if(tracciamentosessionnote.isEmpty() == false && reset == false) {
                localsessionnote = new Gson().fromJson(tracciamentosessionnote, String[].class);
            }

            //// POPULATE CELLS /////////////
            for (int i = 0; i < this.boardSize; i++) {
                SudokuGameStructCell cell = new SudokuGameStructCell();
                cell.position = i;
                // Integer division gives the row, for example square 40 is row 40 / 9 = 4 and
                // column 40 - 36 = 4.
                cell.row = (int) Math.floor(i / this.boardRowSize);
                cell.col = i - (cell.row * this.boardRowSize);
                // A saved array shorter than the board throws here; the catch leaves that square
                // empty instead of aborting the load.
                try {
                    if(localsession != null && localsession[i] != null)
                        cell.value = localsession[i];
                } catch (Exception e) {}
                try {
                    if(localsessionnote != null && localsessionnote[i] != null)
                        cell.note = localsessionnote[i];
                } catch (Exception e) {}
                this.cells.add(cell);
            }

        } catch (Exception e) {}
        try {
            loading.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    private void hideLoadingForLoadGame(DialogInterface dialog, int which){
        try {
            loading.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    /**
     * Retry callback for the failed download dialog: it reloads at the same difficulty and then
     * dismisses.
     */
    private void retryLoadGame(Integer difficult,DialogInterface dialog, int which){
        try {
            loading.setVisibility(View.GONE);
            loadGame(difficult);
            dialog.dismiss();
        } catch (Exception e) {}
    }

    private void hideLoadingForDifficulty(DialogInterface dialog, int which){
        try {
            loading.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    /**
     * Positive "new game" button: it clears the board and reloads at the difficulty that was
     * current when the dialog was built.
     */
    private void startNewGameWithDifficulty(int difficulty, DialogInterface dialog, int which) {
        try {
            this.cells.clear();
            this.dataObj = null;
            this.selected = 0;
            this.noteMode = false;
            loadGame(difficulty);
        } catch (Exception e) {}
    }

    /**
     * Item click in the difficulty list: the clicked index itself is the difficulty passed to
     * loadGame, so list order must match the difficulty indices.
     */
    private void clearAndLoadGame(DialogInterface dialog, int which){
        this.cells.clear();
        this.dataObj = null;
        this.selected = 0;
        this.noteMode = false;
        dialog.dismiss();
        loadGame(which);
    }

    private void hideLoadingForConnectionWarning(DialogInterface dialog, int which){
        try {
            loading.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    /**
     * Retry callback for the offline dialog: it runs the resume-or-choose flow again with the same
     * flag.
     */
    private void proceedLoadWithDifficultAsk(Boolean tracciamento, DialogInterface dialog, int which){
        try {
            loading.setVisibility(View.GONE);
            LoadWithDifficultAsk(tracciamento);
            dialog.dismiss();
        } catch (Exception e) {}
    }

    /**
     * Uses the legacy active-network check, and counts only a network that reports itself as
     * connected.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
        } catch (Exception e) {

        }
        return true; // assume a connection when the check itself fails
    }

    /**
     * Resumes the saved game when one exists and tracciamento is false; otherwise it shows the
     * difficulty picker.
     */
    public void LoadWithDifficultAsk(Boolean tracciamento) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String tracciamentogame = prefs.getString("@sudoku-game/currentgame", "");

        if (!tracciamentogame.isEmpty() && tracciamento == false) {
            // NETWORK
            if(!isNetworkAvailable() && !DataSync.offlineAllowed(mContext)) {
                didNetworkWarning = true;
                new AlertDialog.Builder(mContext)
                        .setTitle(Language.getInstance(mContext).get_("no_connection_title"))
                        .setMessage(Language.getInstance(mContext).get_("no_connection_msg"))
                        .setPositiveButton(Language.getInstance(mContext).get_("no_connection_try_again"), (dialog, which) -> proceedLoadWithDifficultAsk(tracciamento, dialog, which))
                        .setNegativeButton(Language.getInstance(mContext).get_("close_"), (dialog, which) -> hideLoadingForConnectionWarning(dialog, which))
                        .setCancelable(false).show();
                return ;
            }
            // Posts the banner reload only on the first success after the offline warning; the
            // flag is cleared right after.
            if(didNetworkWarning) {
                EventBus.getDefault().post(new ActionsStruct("reloadBanner"));
            }

            didNetworkWarning = false;
            this.cells.clear();
            this.dataObj = null;
            this.selected = 0;
            this.noteMode = false;
            // The saved puzzle JSON is parsed again, and LoadGameData(false) restores the saved
            // values and notes on top of it.
            this.dataObj = new Gson().fromJson(tracciamentogame, SudokuGameStructData.class);
            LoadGameData(false);
        }else {
            didNetworkWarning = false;
            int difficult = -1;

            // The list order defines the difficulty indices 0 to 3 that are passed to loadGame and
            // later stored as dataObj.difficulty.
            final CharSequence[] difficults = {
                    Language.getInstance(mContext).get_("sudoku_facile"),
                    Language.getInstance(mContext).get_("sudoku_medio"),
                    Language.getInstance(mContext).get_("sudoku_difficile"),
                    Language.getInstance(mContext).get_("sudoku_molto_difficile"),
            };

            // The current difficulty preselects its item; -1 means nothing is checked and there is
            // no "new game" button.
            try {
                if(dataObj != null)
                    difficult = dataObj.difficulty;
            } catch (Exception e) {}

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(Language.getInstance(mContext).get_("sudoku_difficult"))
                    .setSingleChoiceItems(difficults, difficult, (dialog, which) -> clearAndLoadGame(dialog, which));

            if(difficult != -1) {
                try {
                    final int difficultLocal = difficult;
                    builder.setPositiveButton(Language.getInstance(mContext).get_("sudoku_new_game"), (dialog, which) -> startNewGameWithDifficulty(difficultLocal, dialog, which));
                } catch (Exception e) {}
            }

            // The picker can be closed only when a saved game exists to fall back to; with no
            // game, the player must choose a difficulty.
            if(tracciamentogame.isEmpty() == false) {
                builder.setNegativeButton(Language.getInstance(mContext).get_("close_"), (dialog, which) -> hideLoadingForDifficulty(dialog, which));
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
            }

            builder.show();
        }
    }

    /**
     * Wipes the board and every saved key before asking ApiSudoku for a random puzzle, so a failed
     * download leaves nothing to resume.
     */
    public void loadGame(Integer difficult) {
        this.cells.clear();
        this.dataObj = null;
        this.selected = 0;
        this.noteMode = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("@sudoku-game/currentsession");
        editor.remove("@sudoku-game/currentsessionnote");
        editor.remove("@sudoku-game/currentgame");
        editor.apply();

        try {
            loading.setVisibility( View.VISIBLE);
        } catch(Exception e) {}

        // The callback stores the raw JSON under currentgame before building cells, which is what
        // LoadWithDifficultAsk later resumes from.
        ApiSudoku.getRandom(mContext, difficult, (statusResult, mResult) -> {
            if(statusResult == true) {
                try {
                    this.dataObj = new Gson().fromJson(mResult, SudokuGameStructData.class);
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("@sudoku-game/currentgame", mResult);
                    editor2.apply();
                    // reset is true, so a new puzzle starts with empty squares even if old session
                    // data were still present.
                    LoadGameData(true);
                } catch (Exception e) {
                }
            }
            // dataObj stays null both when the request failed and when parsing threw, and either
            // case shows the retry dialog with the same difficulty.
            if (this.dataObj == null) {
                try { loading.setVisibility(View.GONE); } catch (Exception e) {}

                try {
                    new AlertDialog.Builder(mContext)
                            .setTitle(Language.getInstance(mContext).get_("no_connection_title"))
                            .setMessage(Language.getInstance(mContext).get_("no_connection_msg"))
                            .setPositiveButton(Language.getInstance(mContext).get_("no_connection_try_again"), (dialog, which) -> retryLoadGame(difficult, dialog, which))
                            .setNegativeButton(Language.getInstance(mContext).get_("close_"), (dialog, which) -> hideLoadingForLoadGame(dialog, which))
                            .setCancelable(false).show();
                } catch (Exception e) {
                }

            }

        });
    }
}
