/*
 * Background job that deletes cached audio files once they are at least seven days old. doWork
 * runs two passes in sequence. The first covers the meditation subfolder of the cache and the
 * second covers the cache root, and each pass matches its own file-name prefix. Every failure is
 * swallowed, so the job reports success whatever happened.
 */
package com.taldario.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import java.io.File
import java.util.Date

/***
 *
 * Remove old content of some cache data
 *
 */

class AppDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    private val TAG = "AppDataWorker"

    private fun clearMeditationCache(){
        try{
            val cacheDir = File(applicationContext.cacheDir,"meditation")
            // list() yields null when the folder is absent, which skips the pass, and the inner
            // try keeps one bad file from stopping the rest.
            cacheDir.absoluteFile.list()?.forEach {
                try{
                    if(it.startsWith("meditation-")){
                        val file = File(cacheDir,it)
                        val lastDate = Date(file.lastModified())
                        val dialogDate = Date()
                        val different = dialogDate.time - lastDate.time
                        val secondsInMilli: Long = 1000
                        val minutesInMilli = secondsInMilli * 60
                        val hoursInMilli = minutesInMilli * 60
                        val daysInMilli = hoursInMilli * 24
                        // Age is counted in whole days by integer division. A file 8 days old
                        // gives 8 and is deleted, while one 6 days 23 hours old gives 6 and stays.
                        if(different / daysInMilli >= 7){
                            file.delete()
                        }
                    }
                }catch (_:Exception){}
            }
        }
        catch(e:Exception){ e.localizedMessage as? String ?: "generic error" }
    }

    /**
     * Scans only the top level of the cache directory, not the meditation subfolder.
     */
    private fun clearRelaxCache(){
        try {
            val cacheDir = applicationContext.cacheDir
            cacheDir.absoluteFile.list()?.forEach {
                try {
                    if (it.startsWith("audioRelax_")) {
                        val file = File(cacheDir, it)
                        val lastDate = Date(file.lastModified())
                        val dialogDate = Date()
                        val different = dialogDate.time - lastDate.time
                        val secondsInMilli: Long = 1000
                        val minutesInMilli = secondsInMilli * 60
                        val hoursInMilli = minutesInMilli * 60
                        val daysInMilli = hoursInMilli * 24
                        // A modification time in the future gives a negative difference, so such
                        // files are kept.
                        if (different / daysInMilli >= 7) {
                            file.delete()
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }catch (e:Exception){e.localizedMessage as? String ?: "generic error"}
    }

    override suspend fun doWork(): Result {
        clearMeditationCache()
        clearRelaxCache()
        return Result.success()
    }
}
