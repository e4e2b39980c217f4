/*
 * Runnable that picks one no-argument static call by the integer id fixed at construction, so one
 * class can serve as many separate task bodies. run() switches on id: each value from 0 to 20
 * selects its own call, and every other value takes the default branch. The instance holds no
 * other state, so each run repeats the same call.
 */
package androidx.camera.core.processing;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.taldario.relax.RelaxingMusicMain$mConnection$1;
import com.ogury.ad.internal.m4;

public final class IndexedStaticRunner implements Runnable {

  /**
   * Fixed for the life of the instance and the only input run() reads, so the call it triggers can
   * never change after construction.
   */
  public final int id;

  public IndexedStaticRunner(int id) {
    this.id = id;
  }

  @Override
  public final void run() {
    // Every case ends in break, so exactly one call runs per invocation and control never falls
    // through into the next case.
    switch (this.id) {
      case 0:
        DefaultSurfaceProcessor.j();
        break;
      case 1:
        DualSurfaceProcessor.b();
        break;
      case 2:
        DtbDeviceRegistration.a();
        break;
      case 3:
        AnalyticsUserIDStore.a();
        break;
      case 4:
        AppEventQueue.f();
        break;
      case 5:
        AppEventQueue.c();
        break;
      case 6:
        AppEventsLoggerImpl.Companion.a();
        break;
      case 7:
        UserDataStore.c();
        break;
      case 8:
        InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
        break;
      case 9:
        InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
        break;
      case 10:
        ActivityLifecycleTracker.e();
        break;
      case 11:
        ActivityLifecycleTracker.a();
        break;
      case 12:
        AlarmManagerSchedulerBroadcastReceiver.a();
        break;
      case 13:
        CrashlyticsWorker.c();
        break;
      case 14:
        RelaxingMusicMain$mConnection$1.runOnConnection();
        break;
      case 15:
        MetadataIndexer.a();
        break;
      case 16:
        m4.a();
        break;
      case 17:
        ModelManager.c();
        break;
      case 18:
        ModelManager.b();
        break;
      case 19:
        ModelManager.a();
        break;
      case 20:
        SuggestedEventsManager.a();
        break;
      // Any id outside 0 to 20, for example 21 or -1, lands here, so an unexpected id still runs
      // ANRDetector.a() instead of doing nothing.
      default:
        ANRDetector.a();
    }
  }
}
