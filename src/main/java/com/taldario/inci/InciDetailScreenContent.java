/*
 * Stores up to four objects, one MutableState and an index, and on each call with a Composer and
 * an Integer casts the stored objects to the types one of six rendering functions needs and
 * forwards them. Five constructors fill the same fields. Four of them fix the selector and put
 * each argument in the slot its branch reads; the seven-argument one accepts any selector and any
 * objects. Because the slots are typed Object, a wrong pairing of selector and values is not
 * caught at construction and only shows up as a ClassCastException when invoke runs.
 */
package com.taldario.inci;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.navigation.NavHostController;

import com.taldario.data_structs.GenericDetailTextFormattedData;
import com.taldario.mandala.ComponentsViewKt;
import com.taldario.natural_remedies.Fragment_DetailView_Compose_ViewsKt;
import com.taldario.natural_remedies.Fragment_DetailView_SummaryKt;
import com.taldario.sections.garden.DataViewModel;
import com.taldario.sections.garden.MainViewKt;
import com.taldario.step_counter.views.StatsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InciDetailScreenContent implements Function2 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;
    /**
     * The slots hold different types per branch. For example, first is a MutableState in branches
     * 0, 3, 4 and 5, a String in branch 1, and a GenericDetailTextFormattedData in branch 2.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int index;

    /**
     * Fixes selector 0, so all four extra slots hold MutableState values, and invoke passes them
     * in order after state.
     */
    public InciDetailScreenContent(MutableState state, MutableState first, MutableState second, MutableState third, MutableState fourth, int index) {
        this.selector = 0;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object intVal) {
        // Selectors 0 through 4 each have a branch. The value 5, set by the step-counter
        // constructor, and any other unmatched value run the default branch.
        switch (this.selector) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                MutableState state = this.state;
                MutableState firstState = (MutableState) this.first;
                MutableState secondState = (MutableState) this.second;
                MutableState thirdState = (MutableState) this.third;
                MutableState fourthState = (MutableState) this.fourth;
                int index = this.index;
                return InciResultsKt.b(state, firstState, secondState,
                        thirdState, fourthState, index, currentComposer, intValue);
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                String title = (String) this.first;
                Brush brush = (Brush) this.second;
                String subtitle = (String) this.third;
                MutableState state = this.state;
                // fourth holds the Function0 because the seven-argument constructor always stores
                // its action there, whatever selector it is given.
                Function0 action = (Function0) this.fourth;
                int index = this.index;
                return ComponentsViewKt.b(title, brush, subtitle, state, action,
                        index, currentComposer, intValue);
            }
            case 2: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                GenericDetailTextFormattedData genericDetailTextFormattedData =
                        (GenericDetailTextFormattedData) this.first;
                ComposeView composeView = (ComposeView) this.second;
                NestedScrollView nestedScrollView = (NestedScrollView) this.third;
                MutableState state = this.state;
                Function0 action = (Function0) this.fourth;
                int index = this.index;
                return Fragment_DetailView_Compose_ViewsKt.c(
                        genericDetailTextFormattedData,
                        composeView, nestedScrollView, state, action, index,
                        currentComposer, intValue);
            }
            case 3: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                NestedScrollView nestedScrollView = (NestedScrollView) this.third;
                MutableState state = this.state;
                Function0 action = (Function0) this.fourth;
                MutableState firstState = (MutableState) this.first;
                MutableState secondState = (MutableState) this.second;
                int index = this.index;
                // The target takes the NestedScrollView first even though it is kept in the third
                // slot. It is followed by state, the action from fourth, and then the first and
                // second MutableStates.
                return Fragment_DetailView_SummaryKt.d(nestedScrollView, state,
                        action, firstState, secondState, index, currentComposer,
                        intValue);
            }
            case 4: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                Function0 action = (Function0) this.second;
                NavHostController navHostController = (NavHostController) this.third;
                MutableState state = this.state;
                // This DataViewModel is the garden-section type, distinct from the step-counter
                // DataViewModel read by the default branch.
                DataViewModel dataViewModel = (DataViewModel) this.fourth;
                MutableState firstState = (MutableState) this.first;
                int index = this.index;
                return MainViewKt.a(action, navHostController, state,
                        dataViewModel, firstState, index, currentComposer, intValue);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int intValue = ((Integer) intVal).intValue();
                com.taldario.step_counter.common.DataViewModel dataViewModel =
                        (com.taldario.step_counter.common.DataViewModel) this.third;
                NavHostController navHostController = (NavHostController) this.fourth;
                MutableState state = this.state;
                MutableState secondState = (MutableState) this.second;
                int index = this.index;
                // Default reads the step-counter DataViewModel from third and the
                // NavHostController from fourth, matching the constructor that fixes selector 5.
                return StatsKt.b(dataViewModel, navHostController,
                        state, (MutableState) this.first, secondState, index,
                        currentComposer, intValue);
            }
        }
    }

    /**
     * Fixes selector 3. The NestedScrollView is kept in third and the action in fourth, so branch
     * 3 reads them with the same slot layout as branch 2.
     */
    public InciDetailScreenContent(MutableState state, MutableState firstState, Function0 action, NestedScrollView nestedScrollView, MutableState secondState, int index) {
        this.selector = 3;
        this.third = nestedScrollView;
        this.state = state;
        this.fourth = action;
        this.first = firstState;
        this.second = secondState;
        this.index = index;
    }

    /**
     * Stores the action in fourth and the state in state for any selector. It is the only
     * constructor that can reach branches 1 and 2, because their String, Brush and view arguments
     * fit no other constructor.
     */
    public InciDetailScreenContent(Object first, Object second, Object third, MutableState state, Function0 action, int index, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
        this.fourth = action;
        this.index = index;
    }

    /**
     * Fixes selector 5, which no case label matches, so invoke runs the default branch and hands
     * these values to StatsKt.b.
     */
    public InciDetailScreenContent(com.taldario.step_counter.common.DataViewModel third, NavHostController fourth, MutableState state, MutableState firstState, MutableState secondState, int index) {
        this.selector = 5;
        this.third = third;
        this.fourth = fourth;
        this.state = state;
        this.first = firstState;
        this.second = secondState;
        this.index = index;
    }

    /**
     * Fixes selector 4. The garden DataViewModel goes in fourth and the action in second, the
     * slots branch 4 casts them back from.
     */
    public InciDetailScreenContent(Function0 second, NavHostController third, MutableState state, DataViewModel fourth, MutableState first, int index) {
        this.selector = 4;
        this.second = second;
        this.third = third;
        this.state = state;
        this.fourth = fourth;
        this.first = first;
        this.index = index;
    }
}
