/*
 * Wraps one of four deferred Fragment_DetailView tasks as a Runnable, so the task can be posted or
 * scheduled. Only the fragment is captured.
 */
package com.taldario.natural_remedies;

// Dispatches to the fragment task selected by kind.
public final class DetailViewRunnable implements Runnable {
    public final int kind;
    public final Fragment_DetailView fragment;

    public DetailViewRunnable(Fragment_DetailView fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Kinds 0 to 2 each choose a task. Kind 3 and any value outside 0 to 2 run
        // runDeferredUpdate.
        switch (kind) {
            case 0: Fragment_DetailView.runDeferredSetup(fragment); break;
            case 1: Fragment_DetailView.runDeferredRefresh(fragment); break;
            case 2: Fragment_DetailView.runDeferredLayout(fragment); break;
            default: Fragment_DetailView.runDeferredUpdate(fragment); break;
        }
    }
}
