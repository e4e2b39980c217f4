/*
 * Stores three strings, a reload callback and an int, then replays them into one of two card
 * recomposition functions once Compose supplies a Composer and an int. The two targets take the
 * same argument list in the same order, so the only thing that differs between them is the kind.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;

import com.taldario.natural_remedies.shop.ShopDetailTextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardContentRecomposeAction implements Function2 {
    // Selects the composable that invoke() recomposes.
    public final int kind;
    public final String title;
    public final String text;
    public final String image;
    public final Function0 onReload;
    public final int theme;

    /**
     * The fifth argument is stored as theme and the sixth as kind, so swapping them changes which
     * composable runs.
     */
    public CardContentRecomposeAction(String str, String str2, String str3, Function0 function0, int i, int i10) {
        this.kind = i10;
        this.title = str;
        this.text = str2;
        this.image = str3;
        this.onReload = function0;
        this.theme = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second invoke argument is unboxed, so passing null throws
                // NullPointerException.
                int intValue = ((Integer) obj2).intValue();
                Function0 function0 = this.onReload;
                int i = this.theme;
                return Fragment_DetailView_SimilarKt.recomposeSimilarCardContent(this.title, this.text, this.image, function0, i, composer, intValue);
            // Any kind other than 0 lands here. For example, kind 1 recomposes the product card
            // with the same title, text, image, onReload and theme.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function0 function02 = this.onReload;
                int i10 = this.theme;
                return ShopDetailTextKt.recomposeProductCard(this.title, this.text, this.image, function02, i10, composer2, intValue2);
        }
    }
}
