/*
 * Binds a two-argument callback and a DataStruct, so the String argument that arrives later can be
 * passed along with both. invoke forwards all three to dispatchShare or dispatchShareAlt.
 */
package com.taldario.sections.garden;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared one-argument callback taking a String; mode selects which body runs.
public final class StringDataLambda implements Function1 {
    public final DataStruct data;
    public final Function2 function;
    public final int mode;

    public StringDataLambda(Function2 function, DataStruct data, int mode) {
        this.mode = mode;
        this.function = function;
        this.data = data;
    }

    @Override
    public final Object invoke(Object o) {
        // Only mode 0 calls dispatchShare; any other value calls dispatchShareAlt.
        switch (mode) {
            case 0: {
                return DetailKt.dispatchShare(function, data, (String) o);
            }
            default: {
                return DetailKt.dispatchShareAlt(function, data, (String) o);
            }
        }
    }
}
