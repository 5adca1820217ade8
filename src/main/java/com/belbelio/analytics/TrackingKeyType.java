package com.belbelio.analytics;

/**
 * How a tracking key names its counts.
 */
public enum TrackingKeyType {
    /**
     * The key is a prefix, completed by a suffix for each thing counted
     */
    PREFIX
}
