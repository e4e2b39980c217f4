package com.taldario.game.mind_games;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

/**
 * SurfaceView whose game loop runs on a GameThread; the attached GameViewHandler receives taps and
 * data, and is handed to each thread it creates.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    // Thread principale globale del game
    GameThread gameThread;
    GameViewHandler handler = null;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameView(Context context) {
        super(context);
        initView();
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // Inizializza la GameView
    public void initView() {
        SurfaceHolder holder = getHolder();

        // SurfaceView skips onDraw by default; this turns drawing back on for the view.
        setWillNotDraw(false);

        /* Trasparenza - messa a better la trasparenza al di fuori della surfaceview */
        setZOrderOnTop(true);

        // Together with setZOrderOnTop, a transparent surface lets the views beneath show through
        // wherever the game leaves pixels cleared.
        holder.setFormat(PixelFormat.TRANSPARENT);

        holder.addCallback(this);
        setFocusable(true);
        // The thread is only created here. It is started later, in surfaceCreated or onResume,
        // once a surface exists.
        gameThread = new GameThread(holder);
    }

    // Chiamata al distruzione dell'activity
    public void onDestroy() {

        try {
            // Any failure is swallowed so the handler below is still destroyed.
            gameThread.setIsRunning(false);
        } catch (Exception ex) {

        }

        if (this.handler != null) {
            this.handler.onDestroy();
        }

    }

    // OnPause disabilito il gioco
    public void onPause() {

        if (gameThread == null) {
            return;
        }

        // Make sure the game's not already paused or about to be restarted
        if (gameThread.isRunning()) {
            // The join is retried until the thread really ends, so onPause returns only after the
            // loop has stopped.
            gameThread.setIsRunning(false);
            while (true) {
                try {
                    // Join the thread to this one so execution will not continue
                    // here until the GameThread ends.
                    gameThread.join();
                    break;
                } catch (InterruptedException ie) {
                    // Try again and again and again...
                }
            }
        }

    }

    // Riprendiamo il gioco - restart del thread...
    public void onResume() {

        Handler handler = new Handler();
        // Posted on the calling thread's looper with a 10 ms delay; any exception is swallowed.
        handler.postDelayed(() -> {

            try {
                boolean check = gameThread.isRunning();

                if (gameThread == null || gameThread.isRunning()) {
                    return;
                }

                // Only a fully ended thread is replaced, since a Thread can be started only once.
                if (gameThread.getState() != Thread.State.TERMINATED) {
                    return;
                }

                // The new thread takes the current handler so callbacks continue after resume.
                gameThread = new GameThread(this.getHolder());
                gameThread.setIsRunning(true);
                gameThread.handler = this.handler;
                gameThread.start();
            } catch (Exception ex) {

            }

        }, 10);

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Ottengo l'azione pressa sullo schermo
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:

        }

        /* Gestore custom solo se inizializzato */
        if (handler != null) {
            handler.onTap(e);
        }

        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;

    }

    public void setData(Object data) {

        if (handler != null) {
            handler.setData(data);
        }

    }

    /**
     * Updates the live thread too; threads created later copy this field before start.
     */
    public void setHandler(GameViewHandler handler) {
        this.handler = handler;

        if (gameThread != null) {
            gameThread.handler = this.handler;
        }

    }

    // Abilita il game una volta creata la surfaceview
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

        Handler handler = new Handler();
        handler.postDelayed(() -> {

            try {

                if (!gameThread.isRunning()) {
                    // A stopped thread is replaced rather than restarted, because a Thread runs
                    // only once.
                    gameThread = new GameThread(holder);
                    gameThread.handler = this.handler;
                    gameThread.start();
                } else {
                    gameThread.start();
                }

            } catch (Exception ex) {

            }

        }, 10);

    }

    // Surface distrutta - chiudiamo il game thread...
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

        // Chiudo il thread del game
        if (gameThread.isRunning()) {
            gameThread.setIsRunning(false);
            while (true) {
                try {
                    // Join the thread to this one so execution will not continue
                    // here until the GameThread ends.
                    gameThread.join();
                    break;
                } catch (InterruptedException ie) {
                    // Try again and again and again...
                }
            }
        }

        // The flag is left false in every case, so onResume and surfaceCreated treat the thread as
        // stopped.
        gameThread.setIsRunning(false);

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

}
