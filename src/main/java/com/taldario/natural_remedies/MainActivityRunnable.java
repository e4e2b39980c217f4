/*
 * Wraps one of two MainActivity tasks as a Runnable, so either can be posted or scheduled.
 */
package com.taldario.natural_remedies;

// Dispatches to the activity task selected by kind.
public final class MainActivityRunnable implements Runnable {
    public final int kind;

    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Kind 0 loads the cart items. Any other kind runs the pending task.
        switch (kind) {
            case 0: MainActivity$onResume$1.loadCartItems(activity); break;
            default: MainActivity.runPendingTask(activity); break;
        }
    }
}
