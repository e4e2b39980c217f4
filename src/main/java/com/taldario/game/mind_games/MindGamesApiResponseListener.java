/*
 * Serves as two kinds of callback. As a MindGamesApiResponse it hands a finished response to the
 * level-loading method of one of four game structs, picked by the selector. As a consent form
 * listener it passes the loaded form to GDPRChecker. The context and three arguments are stored
 * untyped and cast only when a callback fires.
 */
package com.taldario.game.mind_games;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.taldario.common.GDPRChecker;
import com.taldario.natural_remedies.SubApp;

public final class MindGamesApiResponseListener implements MindGamesApiResponse, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final int selector;
    public final ContextWrapper context;
    public final Object arg1, arg2, arg3;

    public MindGamesApiResponseListener(ContextWrapper contextWrapper, Object obj, Object obj2, Object obj3, int i) {
        this.selector = i;
        this.context = contextWrapper;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public void done(MindGamesApiResponseStruct response) {
        // Every branch casts the context to SubApp and all three arguments to MutableLiveData,
        // passed on in stored order. Any selector above 2 reaches the shapes matcher.
        switch (this.selector) {
            case 0:
                ColorMatcherGameStruct.onLevelsResponse((SubApp) this.context, (MutableLiveData) this.arg1, (MutableLiveData) this.arg2, (MutableLiveData) this.arg3, response);
                return;
            case 1:
                MathChallengeGameStruct.onLevelsResponse((SubApp) this.context, (MutableLiveData) this.arg1, (MutableLiveData) this.arg2, (MutableLiveData) this.arg3, response);
                return;
            case 2:
                MemoryMatrixGameStruct.handleLevelsResponse((SubApp) this.context, (MutableLiveData) this.arg1, (MutableLiveData) this.arg2, (MutableLiveData) this.arg3, response);
                return;
            default:
                ShapesMatcherGameStruct.handleResponse((SubApp) this.context, (MutableLiveData) this.arg1, (MutableLiveData) this.arg2, (MutableLiveData) this.arg3, response);
                return;
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // The selector is ignored here. The context must be an Activity, and the arguments must be
        // a Context, a LifecycleOwner and a String, in that order.
        GDPRChecker.Shared.onConsentFormLoaded((Activity) this.context, (Context) this.arg1, (LifecycleOwner) this.arg2, (String) this.arg3, consentForm);
    }
}
