package com.belbelio.analytics;

/**
 * What a tracking key records.
 */
public enum TrackingKeyValueType {
    /**
     * The number of times an event occurred
     */
    COUNT
}
