package com.belbelio.analytics;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class of the usage statistics trackers, counting events in memory for this run.
 */
public abstract class UsageStatsTrackerBase {

    /**
     * Counts so far, by full key name
     */
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    /**
     * Get the key prefixing the names of all counts of this tracker
     */
    protected abstract String getKey();

    /**
     * Whether the user has allowed usage statistics to be tracked
     */
    protected boolean isTrackingEnabled() {
        return UsageStatsTracker.trackingEnabled;
    }

    /**
     * Add one to the count named {@code <getKey()>.<key name>.<suffix>}.
     */
    protected void incrementCount(@NonNull TrackingKey tkey, @NonNull String suffix) {
        // On a ConcurrentHashMap, merge adds atomically, so counts from several threads are not
        // lost. For example, getKey() "mgd-ui", key "view.tab_activated" and suffix "console" give
        // "mgd-ui.view.tab_activated.console".
        counts.merge(getKey() + "." + tkey.name + "." + suffix, 1, Integer::sum);
    }

    /**
     * Get the counts so far, by full key name, e.g. {@code mgd-ui.view.tab_activated.console}
     */
    public @NonNull Map<String, Integer> getCounts() {
        // This is a live read-only view: later increments show through it, so copy it to keep a
        // snapshot.
        return Collections.unmodifiableMap(counts);
    }

}
