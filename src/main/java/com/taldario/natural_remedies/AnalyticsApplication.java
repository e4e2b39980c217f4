package com.taldario.natural_remedies;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application base that the older screens cast getApplication() to: it keeps the one
 * Google Analytics tracker they report screen views through.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-000000-0");
        }
        return mTracker;
    }
}
