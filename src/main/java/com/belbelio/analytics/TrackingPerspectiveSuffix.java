/*
 * Names a perspective, its key ending the names of counts of perspective activations.
 */
package com.belbelio.analytics;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Suffix naming a tracked perspective.
 */
public class TrackingPerspectiveSuffix extends AbstractTrackingSuffix {

    public TrackingPerspectiveSuffix(@NonNull String key) {
        super(key);
    }

}
