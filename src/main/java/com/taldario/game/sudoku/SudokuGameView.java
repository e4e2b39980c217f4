/*
 * Surface view that draws a SudokuGameStruct on a BasicGameThread and passes touches to it. Each
 * constructor stores the context and runs initialize, which builds the game state and the thread
 * and then calls LoadWithDifficultAsk(false). onStart and onStop set the game state's isActive
 * flag and start or stop the thread. render and onTouchEvent act only while that flag is true.
 * Destroy releases the board data and the cached bitmaps.
 */
package com.taldario.game.sudoku;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taldario.game.common.BasicGameThread;
import com.taldario.game.common.BasicGameView;

public class SudokuGameView extends BasicGameView {
    /**
     * Stays null when the context is not an Activity, because initialize then returns early.
     */
    public SudokuGameStruct mSudokuGameStruct;

    public SudokuGameView(Context context) {
        super(context);
        this.context = context;
        this.initialize();
    }

    public SudokuGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initialize();
    }

    public SudokuGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initialize();
    }

    /**
     * Clears the board data and cells, tells the thread to stop, then recycles and removes every
     * cached bitmap and the cached numbers bitmap. Each step has its own try, so one failure does
     * not skip the rest.
     */
    public void Destroy() {
        try {
            mSudokuGameStruct.dataObj =  null;
            mSudokuGameStruct.cells.clear();
        } catch (Exception e) {
        }
        try {
            thread.setRunning(false);
        } catch (Exception ex) {
        }
        try {
            mSudokuGameStruct.dataObj =  null;
            mSudokuGameStruct.cells.clear();
        } catch (Exception e) {
        }

        try{
            // Walks from the last index down, so removing entry i never shifts the indexes still
            // to visit.
            for (int i = mSudokuGameStruct.cache.size() - 1; i >= 0; i--){
                try {
                    String k = mSudokuGameStruct.cache.keyAt(i);
                    mSudokuGameStruct.cache.valueAt(i).recycle();
                    mSudokuGameStruct.cache.remove(k);
                }catch (Exception e){}
            }
            mSudokuGameStruct.cache.clear();
        }catch (Exception e){}

        try {
            if (mSudokuGameStruct.drawNumbersCellsCached != null) {
                mSudokuGameStruct.drawNumbersCellsCached.recycle();
                mSudokuGameStruct.drawNumbersCellsCached = null;
            }
            mSudokuGameStruct.drawNumbersCellsCachedKey = "";
        }catch (Exception e){}
    }
    @Override
    public void initialize() {
        if (!(this.context instanceof Activity)) {return;}
        Activity ac = (Activity) this.context;
        this.mSudokuGameStruct = new SudokuGameStruct(ac, this.context);
        setWillNotDraw(false);
        // With the surface on top and a transparent format, cleared pixels show the window behind
        // it.
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.getHolder().addCallback(this);
        this.setFocusable(true);
        this.thread = new BasicGameThread(this.getHolder(), this);
        this.mSudokuGameStruct.LoadWithDifficultAsk(false);
    }


    public void onStart() {
        /* Impostazione variabile globale */
        try {
            this.mSudokuGameStruct.isActive = true;
        } catch (Exception e) {
        }

        /* Avvio thread di disegno */
        try {
            // isInitialized is inherited from BasicGameView; unless it is true, no thread is
            // started.
            if (this.mSudokuGameStruct.isActive && isInitialized == true) {
                if (this.thread.running == false) {
                    // A Java Thread can be started only once. A NEW thread is started directly, a
                    // TERMINATED one is replaced by a fresh BasicGameThread on the same holder,
                    // and a thread in any other state is left alone.
                    Thread.State threadState = this.thread.getState();
                    if (threadState == Thread.State.NEW) {//Le istruzioni nel thread non sono ancora iniziate
                        this.thread.setRunning(true);
                        this.thread.start();
                    }
                    if (threadState == Thread.State.TERMINATED) {//Le istruzioni nel thread sono già state eseguite, tutto terminato
                        this.thread = new BasicGameThread(this.getHolder(), this);
                        this.thread.setRunning(true);
                        this.thread.start();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    public void onStop() {
        /* Stop thread */
        try {
            // join waits for the drawing thread to end after running is set false. If join is
            // interrupted, the exception is swallowed and isActive is still cleared below.
            this.thread.setRunning(false);
            this.thread.join();
        } catch (Exception ex) {
        }
        /* Impostazione variabile globale */
        try {
            this.mSudokuGameStruct.isActive = false;
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // performClick keeps accessibility click handling. Returning true consumes every touch,
        // including those ignored while the game is inactive.
        performClick();
        try {
            if (this.mSudokuGameStruct.isActive) {
                this.mSudokuGameStruct.handleMotion(e, this);
            }
        } catch (Exception ex) {
        }
        return true;
    }

    //render/disegno a video
    @Override
    public void render(Canvas canvas) {
        // Clears the whole canvas to transparent on each frame. Then it draws board, borders,
        // selection and numbers in that order, so each layer paints over the previous one. Only
        // the clear happens until the game is active, its status is true and its data is loaded.
        try {
            /* Cancellazione schermo */
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            /* Disegno gioco */
            if (this.mSudokuGameStruct.isActive == true && this.mSudokuGameStruct.status == true && this.mSudokuGameStruct.dataObj != null) {
                this.mSudokuGameStruct.drawWhiteBoard(canvas, this);
                this.mSudokuGameStruct.drawBorders(canvas, this);
                this.mSudokuGameStruct.drawCellsSelection(canvas, this);
                this.mSudokuGameStruct.drawNumbersCells(canvas, this);
            }
        } catch (Exception ex) {
        }
    }
}
