package com.taldario.natural_remedies

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.common.MyActivityLifecycleCallbacks
import com.taldario.workers.AppDataWorker
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The Application: shared thread pools for the screens, the activity lifecycle watcher and the
 * daily cache clean-up.
 */
class SubApp : AnalyticsApplication() {

    val executors: AppExecutors by lazy { createExecutors() }

    override fun onCreate() {
        super.onCreate()
        // The default FirebaseApp (messaging, analytics) from the plain options in values/browse.xml.
        FirebaseApp.initializeApp(this)
        NetworkManager.init(this)
        registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())
        // Removes old meditation and relax audio from the cache once a day.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "AppDataWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<AppDataWorker>(1, TimeUnit.DAYS).build()
        )
    }

    /** Disk work runs one task at a time, network work on a small pool, UI work on the main thread. */
    class AppExecutors(private val diskIO: Executor, private val networkIO: Executor, private val mainThread: Executor) {
        fun diskIO(): Executor = diskIO
        fun networkIO(): Executor = networkIO
        fun mainThread(): Executor = mainThread
    }

    companion object {
        @JvmStatic
        fun createExecutors(): AppExecutors {
            val mainHandler = Handler(Looper.getMainLooper())
            return AppExecutors(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3)) { mainHandler.post(it) }
        }
    }
}
