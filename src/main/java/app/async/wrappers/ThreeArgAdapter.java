/*
 * Adapts a three-argument Kotlin function call to one of four static handlers, chosen by classId
 * and fed two values captured at construction. Cases 0, 1 and the default read p1 as a Throwable,
 * pass p2 unchanged and read p3 as a CoroutineContext. Case 2 instead unboxes p1 to an int and
 * casts p2 to String and p3 to NavType. A classId paired with the wrong captured values shows up
 * only as a ClassCastException inside invoke.
 */
package app.async.wrappers;

import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

public final class ThreeArgAdapter implements Function3 {
  // Selects which lambda body invoke runs.
  public final int classId;
  /**
   * Cast differently per case: a Function1 in case 0, a BufferedChannel in case 1, a Map in case 2
   * and a MutexImpl otherwise.
   */
  public final Object first;
  public final Object second;

  public ThreeArgAdapter(Object first, Object second, int classId) {
    this.classId = classId;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (this.classId) {
      case 0:
        // Case 0 passes first before second, while case 1 passes second first, so the argument
        // order is fixed per target.
        return BufferedChannel.c((Function1) this.first, this.second, (Throwable) p1, p2, (CoroutineContext) p3);
      case 1:
        return BufferedChannel.a(this.second, (BufferedChannel) this.first, (Throwable) p1, p2, (CoroutineContext) p3);
      case 2:
        // Unboxing p1 throws a NullPointerException if it is null, before RouteSerializerKt.a
        // runs.
        return RouteSerializerKt.a((Map) this.first, (RouteBuilder) this.second, ((Integer) p1).intValue(), (String) p2, (NavType) p3);
      // Any classId other than 0, 1 or 2 lands here, so an unexpected value is treated as a
      // MutexImpl call instead of being rejected.
      default:
        return MutexImpl.b((MutexImpl) this.first, this.second, (Throwable) p1, p2, (CoroutineContext) p3);
    }
  }

  /**
   * Fixes classId to 1, so first must be the BufferedChannel that case 1 casts.
   */
  public ThreeArgAdapter(Object second, BufferedChannel first) {
    this.classId = 1;
    this.second = second;
    this.first = first;
  }
}
