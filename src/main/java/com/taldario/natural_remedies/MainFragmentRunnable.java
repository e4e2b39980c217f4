/*
 * Captures an activity and a string so that a later run() can pass both to one of two static
 * MainActivity methods, chosen by the stored index.
 */
package com.taldario.natural_remedies;

/* Runs the MainActivity text handler selected by caseIndex. */
public final class MainFragmentRunnable implements Runnable {
    public final int caseIndex;

    public MainFragmentRunnable(MainActivity mainActivity, String str, int i) {
        this.caseIndex = i;
        this.activity = mainActivity;
        this.text = str;
    }

    public final MainActivity activity;

    public final String text;

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                MainActivity.processText(this.activity, this.text);
                return;
            // Every index except 0 calls displayText, so 1 and any other value behave the same.
            default:
                MainActivity.displayText(this.activity, this.text);
                return;
        }
    }
}
