/*
 * Defers one of four game-list click actions as a Function0. It holds the two values each action
 * needs in argument and payload, and selector picks the action. Both constructors fill the same
 * fields but take them in different orders, so the caller must use the one that matches how
 * invoke() casts them.
 */
package com.taldario.game.mind_games;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MindGamesContextSupplier implements Function0 {

    // Selects which callback invoke() forwards to.
    public final int selector;
    public final Object argument;
    public final Object payload;

    /**
     * Here argument is typed as a Context, which fits selectors 0, 1 and 3.
     */
    public MindGamesContextSupplier(int i, Context context, Object obj) {
        this.selector = i;
        this.argument = context;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MindGamesGameListKt$MindGamesGameListContainer$2.onStatsClick((MindGamesGameStatsStruct) this.payload, (Context) this.argument);
            case 1:
                return MindGamesGameListKt$MindGamesGameListContainer$2.onGameClick((Context) this.argument, (MindGamesGameListStruct) this.payload);
            case 2:
                // A non-null String cannot come from the Context-typed constructor, so this case
                // depends on the (Object, Object, int) one.
                return MindGamesGameListKt.onSectionClick((String) this.argument, (Function1) this.payload);
            default:
                return MindGamesGameListKt.onTrainGameClick((Context) this.argument, (MindGamesGameListTrainGameItemStruct) this.payload);
        }
    }

    /**
     * Takes payload first and argument second, the reverse of the other constructor.
     */
    public MindGamesContextSupplier(Object obj, Object obj2, int i) {
        this.selector = i;
        this.payload = obj;
        this.argument = obj2;
    }
}
