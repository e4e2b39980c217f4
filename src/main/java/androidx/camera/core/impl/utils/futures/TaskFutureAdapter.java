/*
 * Adapts one object to three callback interfaces: a future resolver, a synchronization critical
 * section and a task continuation. Each callback casts the shared target, extra and long fields to
 * the types its static target method needs, then passes them on. An instance only works through
 * the callback whose casts match how it was built; any other callback throws ClassCastException on
 * the first cast.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskFutureAdapter
    implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, Continuation {

  public final Object target;
  public final long timeoutMillis;
  public final Object extra;

  /**
   * Builds the instance used as a Continuation, because then() casts target back to
   * ConfigFetchHandler and extra to HashMap.
   */
  public TaskFutureAdapter(
      ConfigFetchHandler configFetchHandler,
      long lastFetchTime,
      HashMap customHeaders) {
    this.target = configFetchHandler;
    this.timeoutMillis = lastFetchTime;
    this.extra = customHeaders;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer p1) {
    long timeoutMillis = this.timeoutMillis;
    // The general constructor must have supplied a ListenableFuture as target and a
    // ScheduledExecutorService as extra.
    return Futures.d((ListenableFuture)this.target, (ScheduledExecutorService)this.extra, timeoutMillis, p1);
  }

  @Override
  public Object execute() {
    TransportContext transportContext = (TransportContext)this.extra;
    long l = this.timeoutMillis;
    return Uploader.g((Uploader)this.target, transportContext, l);
  }

  @Override
  public Object then(Task p1) {
    HashMap customHeaders = (HashMap)this.extra;
    return ConfigFetchHandler.e((ConfigFetchHandler)this.target, this.timeoutMillis, customHeaders, p1);
  }

  /**
   * Used for the resolver and critical-section paths; note that extra comes before the long here,
   * unlike the other constructor.
   */
  public TaskFutureAdapter(Object target, Object extra, long timeoutMillis) {
    this.target = target;
    this.extra = extra;
    this.timeoutMillis = timeoutMillis;
  }
}
