/*
 * Hosts one of four mind games, chosen by the "game" intent extra; onCreate picks the layout and
 * the game handler, and the game view is inflated later. A per-game struct's Update call writes
 * game data, loading status and background image into the ViewModel's MutableLiveData fields.
 * Observers here react to those values: they toggle the spinner and the retry card, load the
 * background, inflate the game stub and hand the data to the handler. The toolbar menu, the help
 * overlay and the pause dialog pause and resume play through the game view's handler. endGame
 * stores the score and closes with a result dialog, an interstitial and finish.
 */
package com.taldario.game.mind_games;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.taldario.data_structs.DataStatus;
import com.taldario.natural_remedies.Language;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;
import com.taldario.natural_remedies._ApiHttpMethods;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies.common.AdManager_InsideActivity;
import com.taldario.natural_remedies.common.AppGlobalConfigEdge;
import com.taldario.natural_remedies.common.Interstitial;
import com.taldario.natural_remedies._AppInterface;

import java.util.Objects;

public class MindGamesView extends AppCompatActivity {

    /**
     * Stays empty when the intent has no extras, so every contentEquals check below fails and the
     * fallback layout is used with no handler.
     */
    String game = "";
    AdManager_InsideActivity mAdManager_InsideActivity;
    MindGamesViewViewModel mMindGamesViewViewModel;
    public TextView time_left;
    public TextView score;
    public TextView levelNumber;
    public ImageView bgImage;
    public RelativeLayout info_container;
    View containerView;
    public ProgressBar loading;

    //VIEWS GAME
    ViewStub gameStub;
    /**
     * Null until the first game data emission inflates the stub, so lifecycle forwarding checks it
     * first and menu actions rely on their surrounding catch.
     */
    GameView gameView;
    /**
     * Created in onCreate for the four recognised games and null otherwise; applyGameData passes
     * it to the game view through setHandler.
     */
    public GameViewHandler gameHandler;

    // TIMER BAR
    public LinearLayout timerContainer;


    // RETRY VIEW
    CardView card_riprova;
    Button riprova;

    /**
     * Finishes directly instead of calling the superclass, whatever state the game is in.
     */
    @Override
    public void onBackPressed() {
        try{
            finish();
        }catch (Exception ex){

        }
    }

    // <editor-fold defaultstate="collapsed" desc="LIFE CYCLE">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games");

        //TAKE BUNDLE DATA
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            game = extras.getString("game");
        }

        // The apply methods can be registered before any layout exists because LiveData only
        // dispatches to an observer once the activity is started, which is after onCreate has
        // found the views.
        mMindGamesViewViewModel = new ViewModelProvider(this).get(MindGamesViewViewModel.class);

        // Calling each getter here also creates the MutableLiveData fields that loadGameStruct
        // passes directly to the structs, so these calls must come before LoadData.
        mMindGamesViewViewModel.getBgImage().observe(this, bgImageUrl -> applyBackgroundImage(bgImageUrl));
        mMindGamesViewViewModel.getScore().observe(this, s -> applyScore(s));
        mMindGamesViewViewModel.getLevel().observe(this, s -> applyLevel(s));
        mMindGamesViewViewModel.getLoading().observe(this, status -> applyLoadingStatus(status));
        mMindGamesViewViewModel.getGameData().observe(this, gameData -> applyGameData(gameData));

        // Each recognised game sets its own layout and handler, then looks up the same view ids,
        // including one shared stub id, so every game layout must define them.
        if (game.contentEquals("memory-matrix")){
            setContentView(R.layout.activity_mind_games_memory_matrix);
            gameHandler = new MemoryMatrixGameHandler((SubApp)getApplication(), MindGamesView.this, MindGamesView.this);

            bgImage = findViewById(R.id.bgImage);
            time_left = findViewById(R.id.time_left);
            levelNumber = findViewById(R.id.levelNumber);
            score = findViewById(R.id.score);
            timerContainer = findViewById(R.id.timerContainer);
            gameStub = findViewById(R.id.activity_mind_games_memory_matrix_viewstub);

        }else if (game.contentEquals("math-challenge")){
            setContentView(R.layout.activity_mind_games_up_down_number);
            gameHandler = new MathChallengeGameHandler((SubApp)getApplication(), MindGamesView.this, MindGamesView.this);

            bgImage = findViewById(R.id.bgImage);
            time_left = findViewById(R.id.time_left);
            levelNumber = findViewById(R.id.levelNumber);
            score = findViewById(R.id.score);
            timerContainer = findViewById(R.id.timerContainer);
            gameStub = findViewById(R.id.activity_mind_games_memory_matrix_viewstub);

        }else if (game.contentEquals("color-matcher")){
            setContentView(R.layout.activity_mind_games_color_matcher);
            gameHandler = new ColorMatcherGameGandler((SubApp)getApplication(), MindGamesView.this, MindGamesView.this);

            bgImage = findViewById(R.id.bgImage);
            time_left = findViewById(R.id.time_left);
            levelNumber = findViewById(R.id.levelNumber);
            score = findViewById(R.id.score);
            timerContainer = findViewById(R.id.timerContainer);
            gameStub = findViewById(R.id.activity_mind_games_memory_matrix_viewstub);

        }else if (game.contentEquals("shapes-matcher")){
            setContentView(R.layout.activity_mind_games_shapes_matcher);
            gameHandler = new ShapesMatcherGameHandler((SubApp)getApplication(), MindGamesView.this, MindGamesView.this);

            bgImage = findViewById(R.id.bgImage);
            time_left = findViewById(R.id.time_left);
            levelNumber = findViewById(R.id.levelNumber);
            score = findViewById(R.id.score);
            timerContainer = findViewById(R.id.timerContainer);
            gameStub = findViewById(R.id.activity_mind_games_memory_matrix_viewstub);

        }else{
            // Unknown games fall back to this layout with no handler and no stub, so no game view
            // is ever inflated and loadGameStruct loads nothing.
            setContentView(R.layout.activity_mind_games_memory_matrix);
        }

        //SET TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing toolbar or action bar throws here and is swallowed, leaving the screen without
        // an up button.
        try {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) { }

        loading = findViewById(R.id.loading);
        card_riprova = findViewById(R.id.card_riprova);
        riprova = findViewById(R.id.riprova);
        // Not every layout need contain these views, hence the null checks before wiring them.
        if (riprova != null) {
            riprova.setOnClickListener(MindGamesView.this::onRetryClicked);
        }

        info_container = findViewById(R.id.info_container);
        if (info_container != null) {
            info_container.setVisibility(View.GONE);
        }
        containerView = findViewById(R.id.containerView);

        // Only queues the load; the fetch itself runs later from the container view's message
        // queue, after the ad manager below is built.
        LoadData();

        mAdManager_InsideActivity = new AdManager_InsideActivity(MindGamesView.this, MindGamesView.this, containerView, "games");
        mAdManager_InsideActivity.PreHeightBannerView(MindGamesView.this);

        _ApiV2.LogEvent(this, "mindGames/"+game, "mindGames");

    }

    /**
     * The pause and help items of this menu are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Inflate the menu by using the xml file you've created
        getMenuInflater().inflate(R.menu.sudoku_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pause and resume are forwarded only once the game view exists; before the first data
        // emission there is nothing to forward.
        if (gameView != null){
            gameView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gameView != null){
            gameView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The game view is torn down before the superclass destroy runs.
        if (gameView != null){
            gameView.onDestroy();
        }
        super.onDestroy();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MENU">
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pause and help fall through to the superclass result instead of returning true; only
        // home consumes the event here.
        if (item.getItemId() == R.id.pause) {
            menuPause();
        }
        if (item.getItemId() == R.id.help) {
            menuHelp();
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // </editor-fold>

    private void loadGameStruct(){
        try{
            if (game.contentEquals("memory-matrix")){
                // Each struct receives the ViewModel's live data for game data, loading status and
                // background image; score and level are not passed. Any exception is swallowed.
                MemoryMatrixGameStruct.Update((SubApp)getApplication(), mMindGamesViewViewModel.gameData, mMindGamesViewViewModel.loading, mMindGamesViewViewModel.bgImage);
            }
            if (game.contentEquals("math-challenge")){
                MathChallengeGameStruct.Update((SubApp)getApplication(), mMindGamesViewViewModel.gameData, mMindGamesViewViewModel.loading, mMindGamesViewViewModel.bgImage);
            }
            if (game.contentEquals("color-matcher")){
                ColorMatcherGameStruct.Update((SubApp)getApplication(), mMindGamesViewViewModel.gameData, mMindGamesViewViewModel.loading, mMindGamesViewViewModel.bgImage);
            }
            if (game.contentEquals("shapes-matcher")){
                ShapesMatcherGameStruct.Update((SubApp)getApplication(), mMindGamesViewViewModel.gameData, mMindGamesViewViewModel.loading, mMindGamesViewViewModel.bgImage);
            }
        }catch (Exception ex){
        }
    }

    public void LoadData(){
        // Posting defers the load until the container view's queue runs it; with no container view
        // nothing loads, on retry as well.
        if (containerView != null) containerView.post(MindGamesView.this::loadGameStruct);
    }

    /**
     * Stores the score first, then builds the result dialog on the main thread through the
     * application's executors, so it can be called off the UI thread.
     */
    public void endGame(float score){
        MindGamesApi.StoreScore((SubApp)getApplication(), this.game, String.valueOf(score));

        ((SubApp)getApplication()).getExecutors().mainThread().execute(() -> {
            try {
                gameView.handler.GetResultFromScore(score);

                // The title comes from the handler's translations and the message from its
                // score-to-result text.
                String title = gameView.handler.GetTranslation("resultTitle");
                String msg = gameView.handler.GetResultFromScore(score);
                // AlertDialog
                AlertDialog.Builder builder = new AlertDialog.Builder(MindGamesView.this);
                // The dialog cannot be cancelled, so its Ok button, which opens the interstitial
                // and then finishes, is the only way to close it.
                builder.setCancelable(false)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton("Ok", MindGamesView.this::openInterstitialAndExit);
                AlertDialog alert = builder.create();
                alert.show();
            }catch (Exception ex){

            }
        });



    }

    /**
     * Inflated on the first help request and kept afterwards; its visibility then tracks whether
     * the game is paused for help.
     */
    private View helpView = null;

    /**
     * Toggles a help overlay that keeps the game paused while shown, and is refused while the
     * retry card is visible. The first call inflates and fills the overlay and pauses; later calls
     * flip its visibility and resume or pause to match.
     */
    public void menuHelp(){
        try {
            if (card_riprova != null){
                if (card_riprova.getVisibility() == View.VISIBLE){
                    // NON SI PUÒ MOSTRARE L'HELP SE LA CARD RIPROVA È VISIBILE
                    return;
                }
            }

            if (helpView == null){
                ViewStub infoStub = findViewById(R.id.helpLayout);
                helpView = infoStub.inflate();

                ImageView imageView = helpView.findViewById(R.id.image);

                PackageManager pm = getPackageManager();

                // The app icon is shown circle-cropped; any failure to load it is ignored.
                try {
                    Drawable icon = pm.getApplicationIcon(getApplicationInfo());
                    Glide.with(MindGamesView.this)
                            .load(icon)
                            .circleCrop()
                            .into(imageView);
                }catch (Exception ignored){}

                TextView text = helpView.findViewById(R.id.text);
                // The page address is built from the game key and the current language code; the
                // text is set only when the request reports it has finished.
                _ApiHttpMethods.genericGet(MindGamesView.this, "https://api-cdn.example/public/mind-games/help/"+game+"/"+Language.getInstance(MindGamesView.this).getLanguage()+".html", (isFinished, httpResultData) -> {
                    applyHtmlText(text, isFinished, httpResultData);
                });

                // The background and the close button both call back into this method, so a tap on
                // either hides the overlay and resumes play.
                helpView.findViewById(R.id.mainBgHelp).setOnClickListener(MindGamesView.this::helpBackgroundClicked);

                View close = helpView.findViewById(R.id.close);
                close.setContentDescription("Close");
                close.setOnClickListener(MindGamesView.this::helpButtonClicked);

                // A freshly inflated stub is visible, so the game is paused to match.
                gameView.handler.PauseGame();
            }else{
                if (helpView.getVisibility() == View.VISIBLE){
                    // RESUME
                    gameView.handler.ResumeGame();
                    helpView.setVisibility(View.GONE);
                }else{
                    // PAUSE
                    gameView.handler.PauseGame();
                    helpView.setVisibility(View.VISIBLE);

                }
            }

        }catch (Exception ex){

        }
    }
    /**
     * Hides the help overlay without resuming, pauses the game and shows a non-cancelable choice
     * list. The order of the items is the index handlePauseChoice switches on: 0 resume, 1
     * restart, 2 end, 3 help. With no game view nothing happens.
     */
    public void menuPause(){
        try {
            if (helpView != null){
                helpView.setVisibility(View.GONE);
            }
        }catch (Exception ex){

        }

        if (gameView != null){
            if(gameView.handler != null){
                gameView.handler.PauseGame();
                AlertDialog.Builder builder = new AlertDialog.Builder(MindGamesView.this);
                builder.setTitle(Language.getInstance(MindGamesView.this).get_("conta_passi_pause_"));
                builder.setCancelable(false);
                CharSequence[] items = new CharSequence[]{Language.getInstance(MindGamesView.this).get_("conta_passi_restart_"), Language.getInstance(MindGamesView.this).get_("restart"), Language.getInstance(MindGamesView.this).get_("termina"), Language.getInstance(MindGamesView.this).get_("help_text")};
                builder.setItems(items, MindGamesView.this::handlePauseChoice);
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Shows the spinner while status.loading is set and the retry card whenever status.error is
     * non-zero; for example, error 0 with loading false hides both. A null status changes nothing.
     */
    private void applyLoadingStatus(DataStatus status) {
        try {
            if (status != null && loading != null){
                if (status.loading) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                }

                if(card_riprova != null){
                    // SE HO UN ERROR CODE ...
                    if (status.error == 0){
                        card_riprova.setVisibility(View.GONE);
                    }else{
                        card_riprova.setVisibility(View.VISIBLE);
                    }
                }
            }

        }catch (Exception ex){

        }
    }
    private void applyBackgroundImage(String url) {
        try {
            // Null or empty URLs are ignored, leaving the current background in place.
            if (bgImage != null && url != null && !url.isEmpty()) {
                // RGB_565 decoding uses two bytes per pixel instead of four and drops alpha.
                Glide.with(MindGamesView.this)
                        .load(url)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .fitCenter()
                        .centerCrop().into(bgImage);
            }
        }catch (Exception ex){

        }
    }
    private void applyScore(String s) {
        try{
            // Null values are skipped, so the last shown score stays.
            if (score != null && s != null){
                score.setText(s);
            }
        }catch (Exception ex){

        }
    }
    private void applyLevel(String s) {
        try{
            if (levelNumber != null && s != null){
                levelNumber.setText(s);
            }
        }catch (Exception ex){

        }
    }
    /**
     * The first emission inflates the stub and clears the reference, because a ViewStub can only
     * be inflated once; later emissions reuse the same game view.
     */
    private void applyGameData(Object data) {
        try {
            if (gameStub != null){
                View inflated = gameStub.inflate();
                gameStub = null;
                gameView = inflated.findViewById(R.id.game_view);
                gameView.setHandler(gameHandler);
            }

            // The game view becomes visible only for non-null data, but the handler receives the
            // value either way, null included.
            if (gameView != null && data != null) {
                gameView.setVisibility(View.VISIBLE);
            }

            if (gameHandler != null) {
                gameHandler.setData(data);
            }

            showHelpFirstTimeIfNeeded();
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }
    /**
     * Reruns the same posted load that onCreate started.
     */
    private void onRetryClicked(View view) {
        LoadData();
    }
    private void helpButtonClicked(View view) {
        menuHelp();
    }
    private void helpBackgroundClicked(View view) {
        menuHelp();
    }
    private void handlePauseChoice(DialogInterface dialog, int item) {
        switch (item){
            case 0:
                // Resume simply continues the game that menuPause paused.
                gameView.handler.ResumeGame();
                break;
            case 1:
                // Restart sets the score and level index to 0 on whichever handler type is active,
                // then starts level 0 in that type's own way; memory matrix first sets its state
                // to prepare the next level, then rebuilds the board.
                if (gameHandler != null){
                    if (gameHandler instanceof ColorMatcherGameGandler){
                        ((ColorMatcherGameGandler) gameHandler).Score = 0;
                        ((ColorMatcherGameGandler) gameHandler).dataObj.currentLevel = 0;
                        ((ColorMatcherGameGandler) gameHandler).setCurrentLevel();
                    }
                    if (gameHandler instanceof MemoryMatrixGameHandler){
                        ((MemoryMatrixGameHandler) gameHandler).Score = 0;
                        ((MemoryMatrixGameHandler) gameHandler).dataObj.currentLevel = 0;
                        ((MemoryMatrixGameHandler) gameHandler).gameState.state = MemoryMatrixGameState.State.PREPARE_NEXT_LEVEL;
                        ((MemoryMatrixGameHandler) gameHandler).initBoard();
                    }
                    if (gameHandler instanceof MathChallengeGameHandler){
                        ((MathChallengeGameHandler) gameHandler).Score = 0;
                        ((MathChallengeGameHandler) gameHandler).dataObj.currentLevel = 0;
                        ((MathChallengeGameHandler) gameHandler).setCurrentLevel();
                    }
                    if (gameHandler instanceof ShapesMatcherGameHandler){
                        ((ShapesMatcherGameHandler) gameHandler).Score = 0;
                        ((ShapesMatcherGameHandler) gameHandler).dataObj.currentLevel = 0;
                        ((ShapesMatcherGameHandler) gameHandler).StartLevel();
                    }
                }
                // RIAVVIA IL GIOCO
                gameView.handler.ResumeGame();
                break;
            case 2:
                // Ending is skipped when there is no handler.
                if (gameHandler != null){
                    Finish();
                }
                break;
            case 3:
                menuHelp();
                break;
        }
    }
    /**
     * Shows an interstitial and finishes when its close callback fires; if triggering throws, the
     * exception is swallowed and the activity stays open.
     */
    private void openInterstitialAndExit(DialogInterface dialog, int which) {
        try{
            _AppInterface onClosed = () -> {
                finishAfterDelay();
            };

            Interstitial.getInstance().TriggerNewView(MindGamesView.this, false, true, onClosed);
        }catch (Exception ex){

        }
    }
    /**
     * API 24 and later use the compact mode flag; older versions use the one-argument form.
     */
    private static void applyHtmlText(TextView textView, Boolean isFinished, String htmlContent) {
        if (isFinished){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(htmlContent));
            }
        }
    }
    /**
     * Calls Finish and swallows any exception; used as the interstitial close callback.
     */
    private void finishAfterDelay() {
        try{
            this.Finish();
        }catch (Exception ex){

        }
    }
    /**
     * Public wrapper around finish, used by the pause dialog and the interstitial callback.
     */
    public void Finish(){
        finish();
    }

    public void showHelpFirstTimeIfNeeded(){

    }

}
