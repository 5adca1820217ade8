package com.belbelio.analytics;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Suffix naming a tracked view.
 */
public class TrackingViewSuffix extends AbstractTrackingSuffix {

    /**
     * The key becomes the last part of a view count's name, e.g. "console".
     */
    public TrackingViewSuffix(@NonNull String key) {
        super(key);
    }

}
