/*
 * Routes a three-argument function call to one of five static handlers, picked by classId, with
 * the single captured target as the handler's first argument. Cases 0 and 2 require p1 to be null
 * and forward only p2 and p3. Cases 3 and the default read p1 as a Throwable and p3 as a
 * CoroutineContext, and case 1 unboxes p1 as an int.
 */
package app.async.wrappers;

import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class ThreeArgDispatcher implements Function3 {
  // Selects which lambda body invoke runs.
  public final int classId;
  /**
   * Cast per case to BufferedChannel, RouteBuilder, MutexImpl, SemaphoreAndMutexImpl or Function1.
   */
  public final Object target;

  public ThreeArgDispatcher(Object target, int classId) {
    this.classId = classId;
    this.target = target;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (this.classId) {
      case 0:
        // p1 must be null here; any non-null value is rejected with a ClassCastException before
        // BufferedChannel.b runs.
        if (p1 != null) {
          throw new ClassCastException();
        }
        return BufferedChannel.b((BufferedChannel) this.target, p2, p3);
      case 1:
        return RouteSerializerKt.d((RouteBuilder) this.target, ((Integer) p1).intValue(), (String) p2, (NavType) p3);
      case 2:
        // Same null-only guard as case 0, applied before MutexImpl.c.
        if (p1 != null) {
          throw new ClassCastException();
        }
        return MutexImpl.c((MutexImpl) this.target, p2, p3);
      case 3:
        // p2 is cast to Unit, so it must be Unit or null.
        return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) this.target, (Throwable) p1, (Unit) p2, (CoroutineContext) p3);
      default:
        return CancellableContinuationImpl.a((Function1) this.target, (Throwable) p1, p2, (CoroutineContext) p3);
    }
  }
}
