/*
 * Keeps one analytics Tracker per TrackerName in a process-wide singleton. initialize must run
 * first, because getInstance returns whatever it last stored, which is null before any call.
 */
package dratavan.theme.agent;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Holds the analytics trackers, one for each TrackerName, made on first use. ThemeApp initializes
 * it at process start.
 */
public final class AgentInitializer {

    public enum TrackerName {
        APP
    }

    private static AgentInitializer instance;
    private final Context context;
    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    private AgentInitializer(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        // Each call replaces the singleton and drops the trackers cached so far.
        instance = new AgentInitializer(context);
    }

    public static AgentInitializer getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking for the same new name still share one tracker. The
     * tracker's id is the enum name, e.g. "APP".
     */
    public synchronized Tracker getTracker(TrackerName name) {
        if (!trackers.containsKey(name)) {
            trackers.put(name, GoogleAnalytics.getInstance(context).newTracker(name.name()));
        }
        return trackers.get(name);
    }
}
