/*
 * A single-argument callback that receives a GraphicsLayerScope and forwards it, together with one
 * captured State, to a graphics-layer function picked by classId. Nine targets can be reached: the
 * help popups of several games, a shared popup help view, the spatial vision color tower view, and
 * two difference images layers, one for the card and one for the content. The chosen function's
 * return value is passed back unchanged.
 */
package app.ui.lambdas;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import com.taldario.game.color_sequence.ColorSequenceHelpKt;
import com.taldario.game.common.PopupHelpViewKt;
import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsHelpKt;
import com.taldario.game.memory_images.MemoryImagesHelpKt;
import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupHelpKt;
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerViewKt;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda implements Function1 {
  // Selects which lambda body invoke runs.
  public final int classId;
  public final State state;

  /**
   * classId comes before the state here, so callers must pass the arguments in that order.
   */
  public GraphicsLayerLambda(int classId, State state) {
    this.classId = classId;
    this.state = state;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (this.classId) {
      case 0:
        // p1 must be a GraphicsLayerScope or null, or the cast throws a ClassCastException.
        return SlidingPuzzlePopupHelpKt.helpPopupGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 1:
        return SpatialVisionColorTowerViewKt.spatialVisionColorTowerViewGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 2:
        return PopupHelpViewKt.popupHelpViewGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 3:
        return ColorSequenceHelpKt.colorSequenceHelpGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 4:
        // Cases 4 and 5 call the same file but different layers: case 4 targets the content card
        // and case 5 the content.
        return DifferenceImagesContainerKt.getContentCardGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 5:
        return DifferenceImagesContainerKt.getContentGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 6:
        return FindTheSumsHelpKt.findTheSumsHelpGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      case 7:
        return MemoryImagesHelpKt.memoryImagesHelpGraphicsLayer(this.state, (GraphicsLayerScope) p1);
      // classId 8 and every unlisted value go to the number finder help layer.
      default:
        return NumberFinderHelpKt.numberFinderHelpGraphicsLayer(this.state, (GraphicsLayerScope) p1);
    }
  }
}
