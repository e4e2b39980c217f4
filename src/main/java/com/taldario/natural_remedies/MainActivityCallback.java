/*
 * Lets one object act as the handler callback, the open-view hook, the activity-result callback
 * and the inflation listener for MainActivity. Each interface method reads kind on its own,
 * against a different value. The same instance can therefore lead to different targets depending
 * on which method is called. For example, an instance with kind 0 sends cb to
 * onResumeHandlerResult but sends OpenView to onOpenDefaultView.
 */
package com.taldario.natural_remedies;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.taldario.structs.HandlerCB;

// Dispatches MainActivity callbacks to the handler selected by kind.
public final class MainActivityCallback implements HandlerCB, _AppInterface, ActivityResultCallback, AsyncLayoutInflater.OnInflateFinishedListener {
    public final int kind;

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void cb(Boolean success, String notification) {
        // Only kind 0 is singled out here. Kinds 1 and 2, though they mean something in the other
        // methods, land on onHandlerResult.
        switch (kind) {
            case 0: MainActivity$onResume$1.onResumeHandlerResult(activity, success, notification); break;
            default: MainActivity.onHandlerResult(activity, success, notification); break;
        }
    }

    @Override
    public void OpenView() {
        // Only kind 1 opens the requested view. Every other kind, including 0 and 2, opens the
        // default view.
        switch (kind) {
            case 1: MainActivity.onOpenViewRequested(activity); break;
            default: MainActivity.onOpenDefaultView(activity); break;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Only kind 2 reaches onActivityResultReceived. The result is cast to ActivityResult on
        // both paths, so a contract producing a different result type would fail the cast.
        switch (kind) {
            case 2: MainActivity.onActivityResultReceived(activity, (ActivityResult) result); break;
            default: MainActivity.onSecondaryActivityResult(activity, (ActivityResult) result); break;
        }
    }

    @Override
    public void onInflateFinished(View view, int resId, ViewGroup parent) {
        // This path ignores kind, so every instance forwards the inflation result the same way.
        MainActivity.onLayoutInflated(activity, view, resId, parent);
    }
}
