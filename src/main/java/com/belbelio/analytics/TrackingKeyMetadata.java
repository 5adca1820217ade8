package com.belbelio.analytics;

/**
 * Describes a {@link TrackingKey} and when its statistics are sent.
 */
public @interface TrackingKeyMetadata {

    /**
     * When the statistics of a key are sent
     */
    public enum SentWhen {
        PER_SESSION
    }

    /**
     * It has no default, so every use must say when statistics are sent.
     */
    public SentWhen sentWhen();

    public String description();

}
