/*
 * Captures four Compose state objects, a Context and an IAP_Manager, and turns them into a
 * no-argument Kotlin function. Calling it starts a purchase through one of two dispatch functions
 * in Fragment_Premium_V2Kt.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.taldario.natural_remedies.common.IAP_Manager;

import kotlin.jvm.functions.Function0;

// Dispatches to the purchase action selected by kind.
public final class PremiumInvoker implements Function0 {

    /**
     * Only kind 0 differs. Every other value selects the plain dispatchBuyAction.
     */
    public final int kind;
    public final MutableState stateA;
    public final State stateB;
    public final MutableState stateC;
    public final State stateD;
    public final Context context;
    public final IAP_Manager iapManager;

    public PremiumInvoker(MutableState stateA, State stateB, MutableState stateC, State stateD, Context context, IAP_Manager iapManager, int kind) {
        this.kind = kind;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.context = context;
        this.iapManager = iapManager;
    }

    @Override
    public Object invoke() {
        // Both branches pass stateA to stateD, the context and the manager in the same order.
        // Callers must therefore pass these states in constructor order, because swapping two
        // MutableStates would compile but feed the wrong state.
        switch (kind) {
            case 0: return Fragment_Premium_V2Kt.dispatchBuyActionFromRow(stateA, stateB, stateC, stateD, context, iapManager);
            default: return Fragment_Premium_V2Kt.dispatchBuyAction(stateA, stateB, stateC, stateD, this.context, iapManager);
        }
    }
}
