package com.taldario.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.taldario.natural_remedies.common.DataSync
import com.taldario.natural_remedies.common.StarredUtility

/**
 * Refreshes the offline copies that DataSync.offline_data reads: sync.dat, sync_last_news.dat and
 * the starred items' offline file. Enqueued by DataSync.syncEnqueue.
 */
class SyncOfflineData(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Offline content is only kept for users allowed to read it, so nothing is fetched
        // otherwise.
        if (!DataSync.offlineAllowed(applicationContext)) return Result.success()
        // Each call skips its file while it is still fresh and writes it when its reply arrives.
        DataSync.sync_home_data(applicationContext)
        DataSync.sync_last_news(applicationContext)
        StarredUtility.FullOfflineSyncAndLookupIfNeeded(applicationContext)
        return Result.success()
    }
}
