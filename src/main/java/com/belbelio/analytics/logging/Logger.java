package com.belbelio.analytics.logging;

/**
 * Basic logging interface.
 *
 */
public interface Logger {

    /**
     * Log a fatal error message.
     *
     * @param message Error message to record
     * @param cause   Exception which caused the error, if any
     */
    public void fatal(String message, Throwable cause);

    /**
     * Log a trace debug message.
     *
     * @param message Trace message to record
     */
    public void trace(String message);

}
