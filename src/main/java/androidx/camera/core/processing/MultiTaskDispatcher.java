/*
 * One object implements seven callback interfaces by holding an owner, two further values and a
 * kind code. Each callback casts these three fields to the types its target static method needs
 * and adds its own arguments. OpenView, attachCompleter, cb and then switch on kind to choose a
 * target, while execute, onCancel and onSuccess ignore kind and always forward to a single target.
 * In each switch, kinds it does not name take the default branch. A creator must therefore pair
 * kind with owner, first and second of the matching types, or the casts throw ClassCastException.
 */
package androidx.camera.core.processing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.taldario.game.equation_solver.EquationSolverContainerKt;
import com.taldario.natural_remedies._AppInterface;
import com.taldario.natural_remedies.route_66_2020.Route66_2020_ContentAdapter;
import com.taldario.natural_remedies.shop.ShopApi;
import com.taldario.natural_remedies.shop.Struct_AddToCart;
import com.taldario.relax.RelaxingMusicMain;
import com.taldario.relax.api.AudioRelaxApi;
import com.taldario.relax.api.AudioRelaxSinglePlayer;
import com.taldario.structs.DataMessageStruct;
import com.taldario.structs.HandlerCB;
import com.taldario.utilities.DataManager_Bookmarks;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

public final class MultiTaskDispatcher implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener, Continuation, OnSuccessListener, _AppInterface, HandlerCB, SynchronizationGuard.CriticalSection {

  // Selects which target call a callback forwards to.
  public final int kind;
  /**
   * Passed as the first argument of every forwarded call; its type depends on both kind and the
   * callback that runs.
   */
  public final Object owner;
  /**
   * Every callback passes the fields in the order owner, first, second, then any callback
   * arguments.
   */
  public final Object first;
  public final Object second;

  public MultiTaskDispatcher(Object owner, int kind, Object first, Object second) {
    this.kind = kind;
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  @Override
  public void OpenView() {
    // Kinds 9 and 13 expect a DataMessageStruct and an ArrayList. Any other kind goes to the
    // EquationSolverContainerKt call, which reads owner and first as MutableState and second as
    // MutableIntState.
    switch (this.kind) {
      case 9:
        DataMessageStruct dataMessageStruct2 = (DataMessageStruct)this.first;
        ArrayList arrayList2 = (ArrayList)this.second;
        Route66_2020_ContentAdapter.launchMainActivity((Route66_2020_ContentAdapter)this.owner, dataMessageStruct2, arrayList2);
        break;
      case 13:
        DataMessageStruct dataMessageStruct1 = (DataMessageStruct)this.first;
        ArrayList arrayList1 = (ArrayList)this.second;
        DataManager_Bookmarks.launchMainWithData((Activity)this.owner, dataMessageStruct1, arrayList1);
        break;
      default:
        MutableIntState mutableIntState = (MutableIntState)this.second;
        EquationSolverContainerKt.showSolution((MutableState)this.owner, (MutableState)this.first, mutableIntState);
    }
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer p1) {
    // Kinds 0 and 1 share an argument shape but need different processor owners. Kind 3 needs an
    // Executor, a String and a Function0. Every other kind, including 2, is read as a
    // CoroutineContext, a CoroutineStart and a Function2.
    switch (this.kind) {
      case 0:
        Object object10 = this.second;
        return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor)this.owner, (DynamicRange)this.first, (Map)object10, p1);
      case 1:
        Object object9 = this.second;
        return DualSurfaceProcessor.i((DualSurfaceProcessor)this.owner, (DynamicRange)this.first, (Map)object9, p1);
      case 3:
        Object object8 = this.second;
        Object object7 = this.first;
        // The completer is appended last, and whatever the target returns becomes this resolver's
        // result.
        return ListenableFutureKt.d((Executor)this.owner, (String)object7, (Function0)object8, p1);
      default:
        Object object6 = this.second;
        Object object5 = this.first;
        return ListenableFutureKt.b((CoroutineContext)this.owner, (CoroutineStart)object5, (Function2)object6, p1);
    }
  }

  @Override
  public void cb(Boolean res, String mess) {
    // For kind 11, res is cast to the primitive boolean, so it must be non-null there; the other
    // branches pass the Boolean unchanged.
    switch (this.kind) {
      case 10:
        Object object3 = this.first;
        SharedPreferences sharedPreferences = (SharedPreferences)object3;
        ShopApi.onAddToCartResult((Struct_AddToCart)this.owner, sharedPreferences, (HandlerCB)this.second, res, mess);
        break;
      case 11:
        Object object2 = this.first;
        Object object1 = this.second;
        AudioRelaxApi.runToggleSoundCallback((RelaxingMusicMain)this.owner, (String)object2, (String)object1, (boolean)res, mess);
        break;
      default:
        Object object = this.first;
        AudioRelaxSinglePlayer.onPreloadResult((AudioRelaxSinglePlayer)this.owner, (String)object, (Context)this.second, res, mess);
    }
  }

  @Override
  public Object execute() {
    Object object = this.first;
    return DefaultScheduler.a((DefaultScheduler)this.owner, (TransportContext)object, (EventInternal)this.second);
  }

  @Override
  public void onCancel() {
    Object object = this.first;
    FragmentTransitionSupport.a((Runnable)this.owner, (Transition)object, (Runnable)this.second);
  }

  @Override
  public void onSuccess(Object object2) {
    Object object1 = this.first;
    RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler = (RolloutsStateSubscriptionsHandler)this.owner;
    RolloutsStateSubscriber rolloutsStateSubscriber = (RolloutsStateSubscriber)this.second;
    ConfigContainer configContainer = (ConfigContainer)object2;
    RolloutsStateSubscriptionsHandler.a(rolloutsStateSubscriptionsHandler, (Task)object1, rolloutsStateSubscriber, configContainer);
  }

  @Override
  public Object then(Task p1) {
    Object object;
    // Kind 5 expects a TaskCompletionSource owner with an AtomicBoolean and a
    // CancellationTokenSource. Kind 6 and the default both take two stored Tasks; they differ only
    // in owner type, FirebaseRemoteConfig versus ConfigRealtimeHttpClient.
    switch (this.kind) {
      case 5:
        Object object3 = this.first;
        AtomicBoolean atomicBoolean = (AtomicBoolean)object3;
        object = this.second;
        CancellationTokenSource cancellationTokenSource = (CancellationTokenSource)object;
        return CrashlyticsTasks.a((TaskCompletionSource)this.owner, atomicBoolean, cancellationTokenSource, p1);
      case 6:
        Object object4 = this.first;
        object = this.second;
        return FirebaseRemoteConfig.i((FirebaseRemoteConfig)this.owner, (Task)object4, (Task)object, p1);
      default:
        Object object2 = this.first;
        object = this.second;
        return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient)this.owner, (Task)object2, (Task)object, p1);
    }
  }
}
