/*
 * Adapts four list-cell composables to Kotlin's two-argument function type: invoke takes a
 * Composer and an Int and passes them on with the captured index, flags, item and extra. classId 0
 * targets a meditation cell with a NavHostController, 1 a tag row and 2 a switcher button, both
 * with a MutableState, and any other value a share item built from two strings. Each constructor
 * fixes the types of item and extra, so it also decides which branch can run without a
 * ClassCastException.
 */
package com.taldario.meditation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.taldario.natural_remedies.AllToolsViewTagRowKt;
import com.taldario.natural_remedies.AllToolsViewTagsStruct;
import com.taldario.natural_remedies.Fragment_DetailView_SimilarKt;
import com.taldario.natural_remedies.ShareViewKt;

import kotlin.jvm.functions.Function2;

public final class ListComposeFunction implements Function2 {
    public final int classId;
    public final Object item;
    public final Object extra;
    public final int index;
    public final int flags;

    /**
     * Sets classId to 3, which no case names, so these objects always fall to the default share
     * branch, with the title in item and the URL in extra.
     */
    public ListComposeFunction(int index, int flags, String title, String url) {
        this.classId = 3;
        this.item = title;
        this.extra = url;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    NavHostController navController = (NavHostController) extra;
                    return MeditationViewListKt.renderListCell((MeditationDataRow) item, index, navController, flags, composer, intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    MutableState mutableState = (MutableState) extra;
                    return AllToolsViewTagRowKt.recomposeTagRow(index, (AllToolsViewTagsStruct) item, mutableState, flags, composer, intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    MutableState mutableState = (MutableState) extra;
                    return Fragment_DetailView_SimilarKt.recomposeSwitcherButton(index, (String) item, mutableState, flags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    String title = (String) item;
                    String url = (String) extra;
                    return ShareViewKt.updateSingleShareItem(title, url, index, flags, composer, intValue);
                }
        }
    }

    /**
     * Only the casts in branches 1 and 2 accept a MutableState in extra. The caller picks between
     * those branches through classId and must pass an item to match: an AllToolsViewTagsStruct for
     * 1, a String for 2.
     */
    public ListComposeFunction(int index, Object item, MutableState state, int flags, int classId) {
        this.classId = classId;
        this.index = index;
        this.item = item;
        this.extra = state;
        this.flags = flags;
    }

    /**
     * Fixes classId to 0 and stores the NavHostController in extra for the meditation cell branch.
     */
    public ListComposeFunction(MeditationDataRow row, int index, NavHostController navController, int flags) {
        this.classId = 0;
        this.item = row;
        this.index = index;
        this.extra = navController;
        this.flags = flags;
    }
}
