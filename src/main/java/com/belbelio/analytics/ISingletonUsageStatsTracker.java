package com.belbelio.analytics;

/**
 * Marks a tracker of which {@link UsageStatsTracker#get(Class)} keeps a single instance.
 */
public interface ISingletonUsageStatsTracker {
}
