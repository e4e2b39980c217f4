/*
 * Captures the arguments of one of three composable bodies (a detail summary, a shop option
 * chooser and a home screen) and replays them when invoked with a Composer and an integer. Each
 * constructor sets kind, so the overload used at creation decides which body runs and how the
 * shared Object fields are cast back. A field's name does not fix what it holds: the same slot
 * carries a MutableState for one kind and a view or view model for another.
 */
package com.taldario.natural_remedies;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.core.widget.NestedScrollView;
import androidx.navigation.NavHostController;

import com.taldario.natural_remedies.shop.ShopDetailOptionChooserKt;
import com.taldario.natural_remedies.shop.Struct_ShopItems;
import com.taldario.step_counter.common.DataViewModel;
import com.taldario.step_counter.views.HomeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// `kind` is set by the constructor used and selects which composable body the call is forwarded to.
public final class ComposableContentBuilder implements Function2 {
    public final int kind;
    public final MutableState state;
    /**
     * Typed as Object because each constructor stores a different type here; invoke casts it back
     * according to kind, so kind and the field contents must agree.
     */
    public final Object extra;
    public final Object field;
    public final Object target;
    public final Object host;
    public final Object callback;
    public final MutableState selectedState;
    public final int flags;

    /**
     * Kind 0, the summary body: extra, field and target all hold MutableState values, and host
     * holds the scroll view.
     */
    public ComposableContentBuilder(MutableState state, NestedScrollView host, MutableState selectedState, MutableState extra, MutableState field, MutableState target, Function0 callback, int flags) {
        this.kind = 0;
        this.state = state;
        this.extra = extra;
        this.field = field;
        this.target = target;
        this.host = host;
        this.callback = callback;
        this.selectedState = selectedState;
        this.flags = flags;
    }

    /**
     * Kind 1, the option chooser: here host is a LinearLayout and callback is a Button rather than
     * a function.
     */
    public ComposableContentBuilder(MutableState state, Struct_ShopItems extra, TextView field, ImageView target, LinearLayout host, Button callback, MutableState selectedState, int flags) {
        this.kind = 1;
        this.state = state;
        this.extra = extra;
        this.field = field;
        this.target = target;
        this.host = host;
        this.callback = callback;
        this.selectedState = selectedState;
        this.flags = flags;
    }

    /**
     * Kind 2, the home body: it takes the view model from target and the navigation controller
     * from host.
     */
    public ComposableContentBuilder(DataViewModel target, NavHostController host, MutableState state, MutableState selectedState, MutableState extra, Function0 callback, MutableState field, int flags) {
        this.kind = 2;
        this.state = state;
        this.extra = extra;
        this.field = field;
        this.target = target;
        this.host = host;
        this.callback = callback;
        this.selectedState = selectedState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // kind is final and only these constructors set it, to 0, 1 or 2, so the default branch is
        // reached only for kind 2.
        Object result = switch (kind) {
            case 0 -> Fragment_DetailView_SummaryKt.summaryContentRecompose(state, (NestedScrollView) host, selectedState, (MutableState) extra, (MutableState) field, (MutableState) target, (Function0) callback, flags, (Composer) composer, (Integer) changed);
            case 1 -> ShopDetailOptionChooserKt.optionChooserRecompose(state, (Struct_ShopItems) extra, (TextView) field, (ImageView) target, (LinearLayout) host, (Button) callback, selectedState, flags, (Composer) composer, (Integer) changed);
            default -> HomeKt.homeRecompose((DataViewModel) target, (NavHostController) host, state, selectedState, (MutableState) extra, (Function0) callback, (MutableState) field, flags, (Composer) composer, (Integer) changed);
        };
        return result;
    }
}
