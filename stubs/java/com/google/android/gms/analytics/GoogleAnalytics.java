/* Stand-in for the analytics service's entry point: it makes trackers that log their hits. */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One per process; newTracker makes a Tracker that logs each hit.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
