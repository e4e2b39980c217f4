/*
 * Forwards lifecycle events to one of two game handlers together with a held MutableState. Index 0
 * feeds the difference-images lifecycle lambda and any other index feeds the find-the-sums view
 * lambda, so each handler can update shared Compose state as the owner moves through its
 * lifecycle.
 */
package app.ui.state;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;

public final class LifecycleStateObserver implements LifecycleEventObserver {

    public final int caseIndex;

    public final MutableState state;

    public LifecycleStateObserver(MutableState mutableState, int i) {
        this.caseIndex = i;
        this.state = mutableState;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // The owner and event arrive from the lifecycle the observer is registered on and are
        // passed on unchanged.
        switch (this.caseIndex) {
            case 0:
                DifferenceImagesContainerKt.applyLifecycleState$lambda$25$lambda$24(this.state, lifecycleOwner, event);
                break;
            default:
                FindTheSumsViewKt.findTheSumsView$lambda$6$lambda$5$lambda$4(this.state, lifecycleOwner, event);
                break;
        }
    }
}
