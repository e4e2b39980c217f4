/*
 * Stores two untyped values and an int, then forwards them together with a Composer and an int to
 * one of eleven recomposition functions chosen by kind. Each branch casts first and second to the
 * types its target needs. The kind therefore has to match the objects that were stored, or invoke
 * throws ClassCastException.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class CardRecomposeAction implements Function2 {
    // Selects the composable that invoke() recomposes.
    public final int kind;
    /**
     * This holds a String, ColorsStruct, BoxMenuStruct, LightMenuStruct, List, Function0 or
     * TermsOfServiceData, depending on kind.
     */
    public final Object first;
    /**
     * This holds a String, MutableState, Function0, Modifier, Function4 or Function0 callback,
     * depending on kind.
     */
    public final Object second;
    public final int index;

    /**
     * The order is index, kind, first, second. This differs from the other constructor, which
     * takes second before first.
     */
    public CardRecomposeAction(int i, int i10, Object obj, Object obj2) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // These casts run before the switch, so every kind needs a Composer and a non-null
        // Integer.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                String str = (String) this.second;
                int i = this.index;
                return CalendarListViewContainerKt.recomposeTextPair((String) this.first, str, i, composer, intValue);
            case 1:
                MutableState mutableState = (MutableState) this.second;
                int i10 = this.index;
                return ColorsActivityKt.recomposeColorCard((ColorsStruct) this.first, mutableState, i10, composer, intValue);
            case 2:
                MutableState mutableState2 = (MutableState) this.second;
                int i11 = this.index;
                return FragmentHomev2ComposeViewBoxMenuKt.recomposeBoxMenu((BoxMenuStruct) this.first, mutableState2, i11, composer, intValue);
            case 3:
                MutableState mutableState3 = (MutableState) this.second;
                int i12 = this.index;
                return FragmentHomev2ComposeViewLightMenuKt.recomposeLightMenu((LightMenuStruct) this.first, mutableState3, i12, composer, intValue);
            case 4:
                Function0 function0 = (Function0) this.second;
                int i13 = this.index;
                return Fragment_DetailViewZoomKt.recomposeZoomImage((String) this.first, function0, i13, composer, intValue);
            case 5:
                String str2 = (String) this.first;
                int i14 = this.index;
                // This branch passes second before first, unlike most of the others.
                return Fragment_DetailViewZoomKt.recomposeZoomView((Modifier) this.second, str2, i14, composer, intValue);
            case 6:
                Function4 function4 = (Function4) this.second;
                int i15 = this.index;
                return Fragment_DetailView_SimilarKt.recomposeSimilarList((List) this.first, function4, i15, composer, intValue);
            case 7:
                String str3 = (String) this.first;
                // This branch passes index first. For example, new CardRecomposeAction(state, "x",
                // 3, 7) stores first = "x", second = state and index = 3, so this line calls
                // recomposeSourceType(3, "x", state, composer, intValue).
                return Fragment_DetailView_SourceTypeKt.recomposeSourceType(this.index, str3, (MutableState) this.second, composer, intValue);
            case 8:
                MutableState mutableState4 = (MutableState) this.second;
                int i16 = this.index;
                return Fragment_Premium_V2Kt.recomposePremiumList((List) this.first, mutableState4, i16, composer, intValue);
            case 9:
                Function0 function02 = (Function0) this.first;
                int i17 = this.index;
                return PushNotificationInfoKt.recomposeNotificationInfo(function02, (Function0) this.second, i17, composer, intValue);
            // Kind 10 and any value outside 0..9 land here, and first must then be a
            // TermsOfServiceData.
            default:
                Function0 function03 = (Function0) this.second;
                int i18 = this.index;
                return TermsOfServiceKt.recomposeTermsOfService((TermsOfServiceData) this.first, function03, i18, composer, intValue);
        }
    }

    /**
     * The object goes to second and the String to first, with index and kind last. Kinds 4 and 7
     * receive a String as first and read second as the matching type.
     */
    public CardRecomposeAction(Object obj, String str, int i, int i10) {
        this.kind = i10;
        this.second = obj;
        this.first = str;
        this.index = i;
    }
}
