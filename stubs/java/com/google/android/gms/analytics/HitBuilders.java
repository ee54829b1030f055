/* Stand-in for the analytics service's hit builders: event hits as plain maps. */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builders of hits for Tracker.send.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    /** An event hit with the keys "category", "action" and, once set, "label". */
    public static class EventBuilder {

        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("category", category);
            hit.put("action", action);
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}
