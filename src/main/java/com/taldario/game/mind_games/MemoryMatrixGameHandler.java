/*
 * Runs a memory-matrix round on a canvas. setData takes the loaded level data and calls initBoard,
 * which builds one cell per grid square and starts a timed TARGET_VIEWING phase that shows the
 * cells to find. Once that deadline passes, onUpdate switches to PLAYING and posts a
 * MemoryMatrixRunnable to the main-thread executor. onTap then marks tapped cells SELECTED, and
 * checkEndGame chooses between the wrong and ok status images. onDraw repaints the background,
 * cells and status images each frame from the shared gameState, dataObj, cells and cell_size, and
 * ChangeState with TRIGGER_NEXT_LEVEL either advances currentLevel or ends the game with Score
 * divided by the level count.
 */
package com.taldario.game.mind_games;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;

import java.util.ArrayList;

public class MemoryMatrixGameHandler extends  GameViewHandler {
    private final static String TAG = "MemoryMatrixGameHandler";
    float density;
    int canvasW;
    int canvasH;
    /**
     * Recomputed by getCellSize on every drawBackground and drawCells call, so it stays 0 until
     * the first frame is drawn; onTap skips hit tests while it is 0.
     */
    int cell_size;
    /**
     * Counts levels finished without a wrong tap: checkEndGame adds one per won level, and
     * initBoard never resets it, so it accumulates over the whole game.
     */
    public int Score = 0;
    /**
     * Bitmap cache handed to MemoryMatrixGameUtility.createImageLow on every draw; onDestroy
     * recycles and empties it.
     */
    public ArrayMap<String, Bitmap> cache = new ArrayMap<>();
    MemoryMatrixGameStruct dataObj;
    MemoryMatrixGameState gameState;
    SubApp application;
    /**
     * One entry per grid square of the current level, rebuilt by initBoard; a cell's index is its
     * position here and is also the slot read from the level's flatten list.
     */
    ArrayList<MemoryMatrixGameHolder_Cell> cells = new ArrayList<MemoryMatrixGameHolder_Cell>();
    MindGamesView mMindGamesView;

    GameBitmapImageHolder ok = new GameBitmapImageHolder();
    GameBitmapImageHolder wrong = new GameBitmapImageHolder();

    TextView targetText,levelLabel,scoreLabel;

    public MemoryMatrixGameHandler(SubApp app,Activity activity,MindGamesView v){
        super();
        this.mMindGamesView = v;
        this.application = app;
        this.gameState = new MemoryMatrixGameState();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        density = dm.density;

        levelLabel = (TextView)mMindGamesView.findViewById(R.id.levelLabel);
        scoreLabel = (TextView)mMindGamesView.findViewById(R.id.scoreLabel);
        targetText = (TextView)mMindGamesView.findViewById(R.id.targetText);
        // Stays hidden until showObserveHintText makes it visible.
        targetText.setVisibility(View.GONE);


        // Status images: checkEndGame sets visible on one of them, and drawStatus asks both to
        // draw every frame.
        ok.loadImage(activity,density,R.drawable.checked,100,500);
        wrong.loadImage(activity,density,R.drawable.error,100,500);
    }

    /**
     * Static wrappers that forward to the private hint methods, for code that holds only a handler
     * reference.
     */
    public static void showFindHint(MemoryMatrixGameHandler m){
        m.showFindHintText();
    }

    public static void showObserveHint(MemoryMatrixGameHandler m){
        m.showObserveHintText();
    }

    private void showObserveHintText(){
        // Any failure, such as dataObj still null or a missing translation, is swallowed and
        // leaves the label as it was.
        try{
            targetText.setVisibility(View.VISIBLE);
            targetText.setText(dataObj.translations.get("observe", com.taldario.natural_remedies.Language.getInstance(mMindGamesView).getLanguage()));

        }catch (Exception e){

        }


    }

    private void showFindHintText(){

        try {
            // Unlike the observe hint, this leaves visibility alone and only swaps the text, so
            // the label shows only if it was made visible earlier.
            targetText.setText(dataObj.translations.get("find", com.taldario.natural_remedies.Language.getInstance(mMindGamesView).getLanguage()));

        }catch (Exception e){

        }

    }


    @Override
    public void ChangeState(GameViewHandlerState paused, GameViewHandlerState playing) {
        // The bounds check runs before the increment: with 5 levels and currentLevel 4, 4+1 >= 5,
        // so the game ends instead of reading past the end of levels.
        if(playing == GameViewHandlerState.TRIGGER_NEXT_LEVEL) {
            gameState.state = MemoryMatrixGameState.State.PREPARE_NEXT_LEVEL;
            if ((dataObj.currentLevel + 1) >= dataObj.levels.size()) {
                gameState.state = MemoryMatrixGameState.State.END;
                EndGame();
                return;
            }
            dataObj.currentLevel++;
            initBoard();
        }
        // resume time for target viewing state
        if(paused == GameViewHandlerState.PAUSED && playing == GameViewHandlerState.PLAYING) {
            // Moves the viewing deadline later by previousStatusDuration from the base class, so
            // the stateShouldEndAt comparison in onUpdate fires later by that amount.
            gameState.stateShouldEndAt = gameState.stateShouldEndAt + previousStatusDuration;
        }
    }

    public void EndGame()
    {
        SetState(GameViewHandlerState.END);
        // Fraction of levels won; for example, 3 wins out of 5 levels gives 0.6.
        float finalscore = ((float)Score / (float)dataObj.levels.size());
        mMindGamesView.endGame(finalscore);
    }

    @Override
    public String GetResultFromScore(float score){
        try {
            // Returns an empty string when no data is loaded yet or when the score-range or
            // translation lookup throws.
            if(dataObj == null) return "";
            return GetTranslation(dataObj.scoreRange.getMessageForScore(score));
        }catch (Exception e){
            return "";
        }

    }

    @Override
    public String GetTranslation(String key){
        try {
            if(dataObj == null) return "";
            return dataObj.translations.get(key, com.taldario.natural_remedies.Language.getInstance(mMindGamesView).getLanguage());

        }catch (Exception e){
            return "";
        }
    }

    public void checkEndGame(){
        // Starts at the level's toFind and drops by one for each selected target cell; it reaches
        // 0 when every target has been found.
        int mustHit = this.dataObj.levels.get(dataObj.currentLevel).toFind;
        boolean wrongSelected = false;
        for(MemoryMatrixGameHolder_Cell c:cells){
            if(c.state == MemoryMatrixGameHolder_Cell.State.SELECTED){
                // this is a right position
                if(this.dataObj.levels.get(dataObj.currentLevel).flatten.get(c.index) == 1){
                    mustHit--;
                }
                // this is a wrong position
                if(this.dataObj.levels.get(dataObj.currentLevel).flatten.get(c.index) != 1){
                    wrongSelected=true;

                }
            }
        }
        // A single wrong selection wins over a completed set, so no point is given. Otherwise,
        // with toFind 3 and three correct cells selected, mustHit is 0 and the ok image shows with
        // Score+1. ANIMATING blocks further taps, because onTap accepts taps only in PLAYING.
        if(wrongSelected){
            gameState.state = MemoryMatrixGameState.State.ANIMATING;
            wrong.visible = true;
        }else if(mustHit == 0){
            gameState.state = MemoryMatrixGameState.State.ANIMATING;
            ok.visible = true;
            Score++;
            mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(Score));
        }
    }

    @Override
    public void onDestroy(){
        // DESTROY makes onDraw return before it touches any freed data.
        gameState.state = MemoryMatrixGameState.State.DESTROY;
        cells.clear();
        try{
            // Walks backwards because removing an entry shifts the ArrayMap indices after it; each
            // entry has its own try, so one failed recycle does not stop the rest.
            for(int idx=cache.size()-1;idx>=0;idx--){
                try{
                    String key = cache.keyAt(idx);
                    cache.valueAt(idx).recycle();
                    cache.remove(key);
                }catch (Exception ex){

                }
            }
            cache.clear();
        }catch (Exception ex){

        }

        try{
            ok.bitmap = null;
            ok = null;
        }catch (Exception ex){

        }

        try{
            wrong.bitmap = null;
            wrong = null;

        }catch (Exception ex){

        }


        mMindGamesView = null;
    }

    @Override
    public void onTap(MotionEvent motionEvent) {
        // Only the first touch-down of a gesture counts, and only during PLAYING.
        if(gameState.state != MemoryMatrixGameState.State.PLAYING) return;
        if(motionEvent.getAction() != MotionEvent.ACTION_DOWN) return;
        for(MemoryMatrixGameHolder_Cell c:cells){
            float tapX = motionEvent.getX();
            float tapY = motionEvent.getY();
            if(cell_size == 0) continue;
            // Already-selected cells are skipped, so a second tap on the same square cannot count
            // twice.
            if(c.state == MemoryMatrixGameHolder_Cell.State.SELECTED) continue;
            // The hit test uses the full unscaled square, not the smaller scaled rectangle that
            // drawCell paints.
            ObjectPosition pos = c.getPosition(canvasW,canvasH,cell_size,this.dataObj);
            if(tapX >= pos.left && tapX <= pos.left +  pos.width &&
                    tapY >= pos.top &&
                    tapY <= pos.top +  pos.height
            ){
                c.state = MemoryMatrixGameHolder_Cell.State.SELECTED;
                c.behaviour = MemoryMatrixGameHolder_Cell.Behaviour.FADE_OUT;
                checkEndGame();
                // At most one cell is selected per tap.
                break;
            }
        }
    }

    @Override
    public void onUpdate() {
        // The only transition handled here is the end of TARGET_VIEWING. A 0 timestamp means no
        // timer is set, and the method returns early until the deadline has passed.
        if(globalGameState == GameViewHandlerState.PAUSED) return;
        if(gameState.state == MemoryMatrixGameState.State.PAUSE) return;
        if(gameState.state != MemoryMatrixGameState.State.TARGET_VIEWING) return;
        if(gameState.nextState == null) return;
        if(gameState.stateStartAt == 0) return;
        if(gameState.stateShouldEndAt == 0) return;
        if(gameState.stateShouldEndAt > System.currentTimeMillis()) return;
        // this mean the state should end
        gameState.state = gameState.nextState;
        gameState.nextState = null;
        gameState.stateStartAt = 0;
        gameState.stateShouldEndAt = 0;
        application.getExecutors().mainThread().execute(new MemoryMatrixRunnable(this,0));
    }

    @Override
    public void onDraw(Canvas canvas){
        // clear canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // stop because the Status that we are
        if(globalGameState == GameViewHandlerState.INITIALIZING || globalGameState == GameViewHandlerState.PAUSED || globalGameState == GameViewHandlerState.END) return;
        // These guards leave the canvas cleared but empty while paused, destroyed, waiting or
        // without data.
        if(gameState.state == MemoryMatrixGameState.State.PAUSE) return;
        if(gameState.state == MemoryMatrixGameState.State.DESTROY) return;
        if(dataObj == null) return;
        if(gameState.state == MemoryMatrixGameState.State.WAITING) return;

        // draw background
        drawBackground(canvas);

        /* Preparation Level Messaging */
        if(gameState.state != MemoryMatrixGameState.State.PREPARE_NEXT_LEVEL &&
                gameState.state != MemoryMatrixGameState.State.END){
            // Cells are hidden between levels and after the end, but the status images are still
            // drawn below.
            drawCells(canvas);
        }
        /* End Preparation Level Messaging */

        // here modal/message will be drawed
        drawStatus(canvas);
    }

    public void drawBackground(Canvas canvas){
        // Must run first so that cell_size, canvasW and canvasH match this canvas before any
        // position is computed.
        getCellSize(canvas);
        // bg
        Bitmap bg = MemoryMatrixGameUtility.createImageLow(cache,100,100,Color.parseColor(dataObj.bgColor),dataObj.bgColorAlpha);

        // Offset of half the canvas width minus half the grid's pixel height; for example, canvasW
        // 1000, cell_size 200 and 4 rows give 500-400=100. getPosition adds the same offset to
        // each cell's left edge.
        int topY = (canvasW /2) - ((cell_size * this.dataObj.levels.get(dataObj.currentLevel).sizeRow) / 2);
        int bottomY = cell_size * this.dataObj.levels.get(dataObj.currentLevel).sizeRow;
        int leftX = 0;
        int rightX = cell_size * this.dataObj.levels.get(dataObj.currentLevel).sizeCol;
        MemoryMatrixGameUtility.drawAt(canvas,bg,leftX,topY,bottomY,rightX);

    }

    public void drawCell(Canvas canvas,int idx){
        MemoryMatrixGameHolder_Cell cell = cells.get(idx);
        // The resting scale of .9 leaves a gap: with a 100 px cell the drawn square is 90 px,
        // inset 5 px on each side.
        ObjectPosition pos = cell.getPositionScaled(canvasW,canvasH,cell_size,.9,.9,this.dataObj);
        // START grows the scale by .07 per frame from 0; after 13 frames it reaches about .91,
        // which is above .9, so it is clamped to .9 and the cell becomes STATIC.
        if(cell.behaviour == MemoryMatrixGameHolder_Cell.Behaviour.START){
            cell.currentScaleValue = cell.currentScaleValue + .07;
            pos = cell.getPositionScaled(canvasW,canvasH,cell_size,cell.currentScaleValue,cell.currentScaleValue,this.dataObj);
            if(cell.currentScaleValue > 0.9){
                cell.behaviour = MemoryMatrixGameHolder_Cell.Behaviour.STATIC;
                cell.currentScaleValue = .9;
                pos = cell.getPositionScaled(canvasW,canvasH,cell_size,cell.currentScaleValue,cell.currentScaleValue,this.dataObj);
            }
        }
        // A tap triggers FADE_OUT, which shrinks the scale by .1 per frame until it drops below 0;
        // FADE_IN then grows it by .2 per frame back up to the clamped .9.
        if(cell.behaviour == MemoryMatrixGameHolder_Cell.Behaviour.FADE_OUT){
            cell.currentScaleValue = cell.currentScaleValue - .1;
            if(cell.currentScaleValue < 0){
                cell.behaviour = MemoryMatrixGameHolder_Cell.Behaviour.FADE_IN;
            }
            pos = cell.getPositionScaled(canvasW,canvasH,cell_size,cell.currentScaleValue,cell.currentScaleValue,this.dataObj);
        } else if(cell.behaviour == MemoryMatrixGameHolder_Cell.Behaviour.FADE_IN){
            cell.currentScaleValue = cell.currentScaleValue + .2;
            pos = cell.getPositionScaled(canvasW,canvasH,cell_size,cell.currentScaleValue,cell.currentScaleValue,this.dataObj);
            if(cell.currentScaleValue > 0.9){
                cell.behaviour = MemoryMatrixGameHolder_Cell.Behaviour.STATIC;
                cell.currentScaleValue = .9;
                pos = cell.getPositionScaled(canvasW,canvasH,cell_size,cell.currentScaleValue,cell.currentScaleValue,this.dataObj);
            }
        }

        Bitmap bb = null;
        // While viewing, target cells show the right colour. After that, a selected cell shows
        // right or wrong only once its shrink is over (FADE_IN or STATIC), so the colour changes
        // while the cell is at its smallest.
        if(gameState.state == MemoryMatrixGameState.State.TARGET_VIEWING) {
            if(this.dataObj.levels.get(dataObj.currentLevel).flatten.get(cell.index) == 1) {
                bb = MemoryMatrixGameUtility.createImageLow(cache,100,100,Color.parseColor(this.dataObj.rightCellColor),dataObj.rightCellColorAlpha);
            }else{
                bb = MemoryMatrixGameUtility.createImageLow(cache,100,100,Color.parseColor(this.dataObj.cellColor),dataObj.cellColorAlpha);
            }
        }else{
            if(cell.state == MemoryMatrixGameHolder_Cell.State.SELECTED && (cell.behaviour == MemoryMatrixGameHolder_Cell.Behaviour.FADE_IN || cell.behaviour == MemoryMatrixGameHolder_Cell.Behaviour.STATIC)){
                if(this.dataObj.levels.get(dataObj.currentLevel).flatten.get(cell.index) == 1){
                    bb = MemoryMatrixGameUtility.createImageLow(cache,100,100,Color.parseColor(this.dataObj.rightCellColor),dataObj.rightCellColorAlpha);
                }else{
                    bb = MemoryMatrixGameUtility.createImageLow(cache,100,100,Color.parseColor(this.dataObj.wrongCellColor),dataObj.wrongCellColorAlpha);
                }
            }else{
                bb = MemoryMatrixGameUtility.createImageLow(cache,100,100,Color.parseColor(this.dataObj.cellColor),dataObj.cellColorAlpha);
            }
        }

        if(bb != null){
            MemoryMatrixGameUtility.drawAt(canvas,bb,pos.top,pos.left,pos.width,pos.height);
        }
    }

    public void drawCells(Canvas canvas){
        // Refreshes the cell size from this canvas before any cell is placed.
        getCellSize(canvas);

        // this is the right size of the board based on window width
        // cell
        try {
            for (int idx = 0; idx < cells.size(); idx++) {
                if (gameState.state != MemoryMatrixGameState.State.PREPARE_NEXT_LEVEL) {
                    drawCell(canvas, idx);
                }
            }
        }catch (Exception ex){

        }
    }

    public void drawStatus(Canvas canvas){
        // Each holder draws itself, or does nothing while hidden, and gets this handler as
        // context.
        ok.draw(canvas,this);
        wrong.draw(canvas,this);
    }

    public void getCellSize(Canvas canvas){
        int shortSide =Math.min(canvas.getWidth(),canvas.getHeight());
        // Divides the shorter canvas side by the larger grid dimension, capped at 300 dp. For
        // example, 1080x1920 with a 4x5 grid gives 1080/5=216 px, and at density 3 the cap is 900.
        cell_size = (int)Math.floor((float)shortSide / (float) Math.max(this.dataObj.levels.get(dataObj.currentLevel ).sizeCol,this.dataObj.levels.get(dataObj.currentLevel ).sizeRow));
        int maxCellSize = (int)(density * 300);
        if(cell_size > maxCellSize) cell_size = maxCellSize;
        canvasW = canvas.getWidth();
        canvasH = canvas.getHeight();
    }

    public void initBoard(){
        // Updates the score and the "current/total" level labels, for example "2/5" when
        // currentLevel is 1 of 5.
        mMindGamesView.mMindGamesViewViewModel.score.postValue(String.valueOf(Score));
        SetState(GameViewHandlerState.PLAYING);
        mMindGamesView.mMindGamesViewViewModel.level.postValue(String.valueOf(this.dataObj.currentLevel+1) + "/" + String.valueOf(this.dataObj.levels.size()));
        // Resets the ok image to hidden with its starting size and animation, ready for this
        // level's result.
        ok.currentSize = 10;
        ok.animationType = GameBitmapImageHolder.AnimationType.FADE_IN;
        ok.visible = false;
        ok.nextStateAt = 0;
        ok.nextState = null;
        cells = new ArrayList<MemoryMatrixGameHolder_Cell>();
        for(int i=0;i<this.dataObj.levels.get(dataObj.currentLevel).sizeCol;i++){
            for(int ii=0;ii<this.dataObj.levels.get(dataObj.currentLevel).sizeRow;ii++){
                // Indices are given in loop order, so they run 0..n-1 with n = sizeCol*sizeRow.
                cells.add(new MemoryMatrixGameHolder_Cell(cells.size(),i,ii));
            }
        }
        // The runnable is posted before the viewing timer starts; onUpdate later posts one with
        // argument 0.
        application.getExecutors().mainThread().execute(new MemoryMatrixRunnable(this,1));
        gameState.state = MemoryMatrixGameState.State.TARGET_VIEWING;
        gameState.stateStartAt = System.currentTimeMillis();
        // time is added to System.currentTimeMillis, so it is in milliseconds; a time of 3000 ends
        // viewing about 3 s after this call.
        gameState.stateShouldEndAt = gameState.stateStartAt + this.dataObj.levels.get(dataObj.currentLevel).time;
        gameState.nextState = MemoryMatrixGameState.State.PLAYING;
        gameState.gameStartedAt = System.currentTimeMillis();
    }

    @Override
    public void setData(Object obj){
        // Objects of any other type are ignored and leave the handler unchanged.
        if(obj instanceof MemoryMatrixGameStruct){

            // show UI here (like level and score)
            View info_container = mMindGamesView.info_container;
            if(info_container != null){
                info_container.setVisibility(View.VISIBLE);
            }

            // Must be assigned before initBoard, which reads levels and currentLevel from it.
            dataObj = (MemoryMatrixGameStruct)obj;

            // init labels in view
            initBoard();

            try{
                // Labels become the translated "level" and "score" followed by a colon; if a
                // lookup fails, the labels are left as they were.
                String levelText = dataObj.translations.get("level", com.taldario.natural_remedies.Language.getInstance(mMindGamesView).getLanguage());
                levelText = levelText + ":";
                String scoreText = dataObj.translations.get("score", com.taldario.natural_remedies.Language.getInstance(mMindGamesView).getLanguage());
                scoreText = scoreText +":";
                levelLabel.setText(levelText);
                scoreLabel.setText(scoreText);
            }catch (Exception ex){

            }
        }
    }
}
