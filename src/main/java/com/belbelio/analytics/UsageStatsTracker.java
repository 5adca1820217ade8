package com.belbelio.analytics;

import com.belbelio.analytics.logging.LoggerProvider;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides the single instance of each tracker, and whether tracking is enabled.
 */
public class UsageStatsTracker {

    /**
     * Trackers created so far, by class
     */
    private static final Map<Class<?>, ISingletonUsageStatsTracker> trackers = new HashMap<>();

    /**
     * Whether tracking is enabled: off until the program turns it on
     */
    static volatile boolean trackingEnabled = false;

    /**
     * Get the single instance of a tracker class, creating it on first use.
     *
     * @return The tracker, or null if it cannot be created
     */
    public static synchronized <T extends ISingletonUsageStatsTracker> @Nullable T get(@NonNull Class<T> trackerClass) {
        // The method is synchronized, so concurrent first calls create one instance, not two.
        ISingletonUsageStatsTracker tracker = trackers.get(trackerClass);
        if (tracker == null) {
            try {
                // The class needs a no-argument constructor this class may call. Otherwise the
                // failure is logged and nothing is stored, so each later call tries again.
                tracker = trackerClass.getDeclaredConstructor().newInstance();
                trackers.put(trackerClass, tracker);
            } catch (ReflectiveOperationException e) {
                LoggerProvider.get().fatal("Cannot create usage stats tracker " + trackerClass.getName(), e);
            }
        }
        // Casting null gives null, which is the result when creation failed.
        return trackerClass.cast(tracker);
    }

    /**
     * Turn tracking on or off, as the user allows.
     */
    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

}
