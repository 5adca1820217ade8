package com.belbelio.analytics;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Suffix naming a tracked pop-up window.
 */
public class TrackingPopUpWindowSuffix extends AbstractTrackingSuffix {

    /**
     * The key becomes the last part of a pop-up window count's name, e.g. "about".
     */
    public TrackingPopUpWindowSuffix(@NonNull String key) {
        super(key);
    }

}
