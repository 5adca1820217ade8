package com.belbelio.analytics;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class of the suffixes naming what a tracking key counts, e.g. which view.
 */
public abstract class AbstractTrackingSuffix {

    /**
     * Suffix appended to the tracking key name
     */
    public final @NonNull String key;

    /**
     * Stored as given and final, so one suffix object can be passed for many events.
     */
    protected AbstractTrackingSuffix(@NonNull String key) {
        this.key = key;
    }

}
