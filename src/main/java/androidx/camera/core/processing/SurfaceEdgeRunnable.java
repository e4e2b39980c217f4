/*
 * Runnable that forwards two stored ints to one of two static calls chosen by kind. Kind 0 selects
 * SurfaceEdge.c with a SurfaceEdge owner, and any other value selects
 * Fragment_DetailView.updateCurrentScrollTitle with a Fragment_DetailView owner.
 */
package androidx.camera.core.processing;

import com.taldario.natural_remedies.Fragment_DetailView;

public final class SurfaceEdgeRunnable implements Runnable {

  public final int kind;
  public final Object owner;
  public final int firstArg;
  public final int secondArg;

  /**
   * The ints come before kind and owner here, and run() passes them on in the same firstArg,
   * secondArg order.
   */
  public SurfaceEdgeRunnable(int firstArg, int secondArg, int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        SurfaceEdge.c((SurfaceEdge)this.owner, this.firstArg, this.secondArg);
        break;
      default:
        Fragment_DetailView.updateCurrentScrollTitle((Fragment_DetailView)this.owner, this.firstArg, this.secondArg);
    }
  }
}
