/*
 * Counts per-session UI usage: view tab activations, perspective activations and pop-up window
 * creations. Each public add method pairs its own fixed TrackingKey with the caller's suffix and
 * hands both to addActivatedEvent. That method records nothing unless the base class reports
 * tracking as enabled, and otherwise increments the count for that key and the suffix's key
 * string. The three keys are static, so every instance shares them.
 */
package com.belbelio.analytics.ui;

import com.belbelio.analytics.AbstractTrackingSuffix;
import com.belbelio.analytics.ISingletonUsageStatsTracker;
import com.belbelio.analytics.TrackingKey;
import com.belbelio.analytics.TrackingKeyMetadata;
import com.belbelio.analytics.TrackingKeyType;
import com.belbelio.analytics.TrackingKeyValueType;
import com.belbelio.analytics.TrackingPerspectiveSuffix;
import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTrackerBase;

import org.eclipse.jdt.annotation.NonNull;

public class UIStatsTracker extends UsageStatsTrackerBase implements ISingletonUsageStatsTracker {

    /**
     * Each of these strings is passed, with the PREFIX key type, as the third TrackingKey
     * constructor argument of exactly one key below.
     */
    private static final @NonNull String VIEW = "view";
    private static final @NonNull String PERSPECTIVE = "perspective";
    private static final @NonNull String POP_UP_WINDOW = "window";
    
    /*
     * Tracking keys
     */
    @TrackingKeyMetadata(sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION, description = "Tracks the number of times an individual view is used")
    final public static @NonNull TrackingKey VIEW_TAB_ACTIVATED = new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, VIEW, "tab_activated");

    @TrackingKeyMetadata(sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION, description = "Tracks the number of times a perspective is used")
    final public static @NonNull TrackingKey PERSPECTIVE_ACTIVATED = 
            new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, PERSPECTIVE, "perspective_activated");

    @TrackingKeyMetadata(sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION, description = "Tracks the number of times a new pop-up window is created")
    final public static @NonNull TrackingKey POP_UP_WINDOW_CREATED = 
            new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, POP_UP_WINDOW, "pop_up_window_created");
    
    /**
     * Supplies the base class with the string that identifies this tracker.
     */
    @Override
    protected String getKey() {
        return "mgd-ui";
    }

    /**
     * Add view selection event
     */
    public void addViewPartActivatedEvent(@NonNull TrackingViewSuffix viewSuffix) {
        addActivatedEvent(VIEW_TAB_ACTIVATED, viewSuffix);
    }

    /**
     * Add perspective activated event
     */
    public void addPerspectiveActivatedEvent(@NonNull TrackingPerspectiveSuffix suffix) {
        addActivatedEvent(PERSPECTIVE_ACTIVATED, suffix);
    }

    /**
     * Add pop-up window created event
     */
    public void addPopUpWindowCreatedEvent(@NonNull TrackingPopUpWindowSuffix suffix) {
        addActivatedEvent(POP_UP_WINDOW_CREATED, suffix);
    }
    
    /**
     * Shared by all three add methods so the enabled check lives in one place; when tracking is
     * off the call returns without touching any count.
     */
    private void addActivatedEvent(@NonNull TrackingKey tkey, @NonNull AbstractTrackingSuffix suffix) {
        if (isTrackingEnabled()) {
            incrementCount(tkey, suffix.key);
        }        
    }

}
