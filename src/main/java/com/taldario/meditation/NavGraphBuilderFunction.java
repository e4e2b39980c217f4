/*
 * Hands one captured MeditationViewModel and NavHostController to either of two builder callbacks.
 * classId 0 receives a NavGraphBuilder and builds the navigation graph with them. Any other value
 * receives a LazyListScope and fills the meditation list, so the graph and the list use the same
 * view model and controller.
 */
package com.taldario.meditation;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

public final class NavGraphBuilderFunction implements Function1 {
    public final int classId;
    public final MeditationViewModel viewModel;
    public final NavHostController navController;

    public NavGraphBuilderFunction(MeditationViewModel viewModel, NavHostController navController, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (classId) {
            case 0:
                {
                    NavGraphBuilder builder = (NavGraphBuilder) obj;
                    return MeditationViewContainerKt$MeditationCompose$2.buildNavGraph(viewModel, navController, builder);
                }
            default:
                {
                    LazyListScope scope = (LazyListScope) obj;
                    return MeditationViewListKt.populateMeditationList(viewModel, navController, scope);
                }
        }
    }
}
