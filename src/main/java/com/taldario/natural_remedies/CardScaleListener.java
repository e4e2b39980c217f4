/*
 * Binds a Compose State to one of twenty graphics layer functions, so that Compose can run the
 * chosen one as a graphicsLayer block. Every branch passes the same scale State first and the
 * incoming GraphicsLayerScope second. Only the kind decides which function runs.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class CardScaleListener implements Function1 {
    // Selects the graphics layer handler that invoke() calls.
    public final int kind;
    /**
     * This is forwarded without change to the selected function on each invoke call.
     */
    public final State scale;

    /**
     * Kind comes first here, followed by the State.
     */
    public CardScaleListener(int i, State state) {
        this.kind = i;
        this.scale = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CalendarListViewContainerKt$CalendarListViewContainer$4$4$1$1$1$2.applyScale(this.scale, (GraphicsLayerScope) obj);
            case 1:
                return ColorsActivityKt$ButtonStart$1$1.applyScale(this.scale, (GraphicsLayerScope) obj);
            case 2:
                return AllToolsViewTagRowKt.applyTagScale(this.scale, (GraphicsLayerScope) obj);
            case 3:
                return CalendarListViewContainerKt.applyCalendarScale(this.scale, (GraphicsLayerScope) obj);
            case 4:
                return CalendarListViewContainerKt.applyCalendarItemScale(this.scale, (GraphicsLayerScope) obj);
            case 5:
                return ColorsActivityKt.applyColorCardScale(this.scale, (GraphicsLayerScope) obj);
            case 6:
                return ColorsActivityKt.applyColorsListingScale(this.scale, (GraphicsLayerScope) obj);
            // Kinds 7 and 8 select the first and second wave layers of the gallery. Kinds 17, 18
            // and the default branch select three wave layers in a different file.
            case 7:
                return FragmentHomev2ComposeGalleryInfoKt.applyFirstWaveLayer(this.scale, (GraphicsLayerScope) obj);
            case 8:
                return FragmentHomev2ComposeGalleryInfoKt.applySecondWaveLayer(this.scale, (GraphicsLayerScope) obj);
            case 9:
                return FragmentHomev2ComposeViewBoxMenuKt.applyBoxMenuScale(this.scale, (GraphicsLayerScope) obj);
            case 10:
                return FragmentHomev2ComposeViewFeatureButtonKt.applyFeatureButtonScale(this.scale, (GraphicsLayerScope) obj);
            case 11:
                return FragmentHomev2ComposeViewLightMenuKt.applyColorFilterLayer(this.scale, (GraphicsLayerScope) obj);
            case 12:
                return FragmentHomev2ComposeViewLightMenuKt.applyLightMenuScale(this.scale, (GraphicsLayerScope) obj);
            case 13:
                return FragmentHomev2ComposeViewLightMenuKt.applyBadgeLayer(this.scale, (GraphicsLayerScope) obj);
            case 14:
                return FragmentHomev2ComposeViewLightMenuKt.applyBadgeRowLayer(this.scale, (GraphicsLayerScope) obj);
            case 15:
                return Fragment_Premium_V2Kt.applyInviteButtonScale(this.scale, (GraphicsLayerScope) obj);
            case 16:
                return Fragment_VitaSana_ComposeMenuKt.applyMenuScale(this.scale, (GraphicsLayerScope) obj);
            case 17:
                return ShareViewKt.applyFirstWaveLayer(this.scale, (GraphicsLayerScope) obj);
            case 18:
                return ShareViewKt.applySecondWaveLayer(this.scale, (GraphicsLayerScope) obj);
            // Kind 19 and any value outside 0..18 fall through to the third share wave layer.
            default:
                return ShareViewKt.applyThirdWaveLayer(this.scale, (GraphicsLayerScope) obj);
        }
    }
}
