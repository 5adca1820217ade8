package com.belbelio.analytics.logging;

/**
 * Singleton to provide the interface to log messages
 */
public class LoggerProvider {

    /**
     * Current singleton logging object
     */
    private static Logger logger = null;

    /**
     * Null logger doing no logging
     */
    private static final Logger NULL_LOGGER = new Logger() {

        @Override
        public void fatal(String message, Throwable cause) {
            // no logging
        }

        @Override
        public void trace(String message) {
            // no logging
        }
        
    };

    /**
     * Get the current singleton logging object
     *
     * @return Null object if nothing set via a call to set, otherwise the logging object
     */
    public static Logger get() {
        // Never returns null. With no logger set, or after set(null), the no-op logger is
        // returned, so callers can log without a null check.
        return (logger == null) ? NULL_LOGGER : logger;
    }

    /**
     * Set the logging object to use. If nothing set, a null logging object is 
     * returned by get.
     *
     * @param newLogger Logger to use.
     */
    public static void set(Logger newLogger) {
        // Passing null brings back the no-op logger.
        logger = newLogger;
    }

}
