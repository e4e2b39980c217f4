/*
 * Captures a Compose Placeable in a Function1 that, given a Placeable.PlacementScope, passes both
 * to a static function: caseId 0 routes to ConstraintsSizeResolver.a, any other value to
 * ContentPainterNode.a.
 */
package app.layout;

import androidx.compose.ui.layout.Placeable;

import coil.compose.ConstraintsSizeResolver;
import coil.compose.ContentPainterNode;

import kotlin.jvm.functions.Function1;

public final class PlaceablePlacementAction implements Function1 {
    public final int caseId;
    public final Placeable placeable;

    public PlaceablePlacementAction(Placeable placeable, int i) {
        this.caseId = i;
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // The same placeable, fixed at construction, is passed on every invoke; only the
                // scope changes per call.
                return ConstraintsSizeResolver.a(this.placeable, (Placeable.PlacementScope) obj);
            default:
                return ContentPainterNode.a(this.placeable, (Placeable.PlacementScope) obj);
        }
    }
}
