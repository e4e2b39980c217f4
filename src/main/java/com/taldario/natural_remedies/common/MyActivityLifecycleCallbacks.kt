/*
 * Counts started activities to tell when the app as a whole enters or leaves the foreground. The
 * first start marks it foreground, and the last stop marks it background and stops Interstitial
 * retries. It must be registered with the Application to receive these callbacks.
 */
package com.taldario.natural_remedies.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped; switching between activities keeps it above zero because the next one
     * starts before the previous one stops.
     */
    private var runningActivities = 0
    private var isApplicationInForeground = false
    private val TAG = "LifecycleCallbacks"


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }
    override fun onActivityStarted(activity: Activity) {
        if (++runningActivities == 1) {
            isApplicationInForeground = true
            onAppForegrounded()
        }
    }
    override fun onActivityResumed(activity: Activity) {
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivityStopped(activity: Activity) {
        if (--runningActivities == 0) {
            isApplicationInForeground = false
            onAppBackgrounded()
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }
    override fun onActivityDestroyed(activity: Activity) {
    }
    private fun onAppForegrounded() {
    }
    private fun onAppBackgrounded() {
        Interstitial.getInstance().stopRetries()
    }

    /**
     * Stops Interstitial retries in the same way as going to the background, but no callback in
     * this class calls it.
     */
    fun OnAppterminated(){
        Interstitial.getInstance().stopRetries()
    }

}
