package utils;

/**
 * Every call is a no-op, so messages passed here are never printed.
 */
public class Logger {
    // Logging is disabled
    public static void log(String data) {
    }
}
