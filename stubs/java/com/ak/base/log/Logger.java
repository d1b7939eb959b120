// Stand-in for the host SDK's Logger: prints to System.out.
package com.ak.base.log;

public final class Logger {
    public static void debug(String message) {
        log(message);
    }

    public static void log(String message) {
        System.out.println("[torch] " + message);
    }

    public static void logError(Throwable error) {
        log(error.toString());
    }

    public static void logThrowable(Throwable error) {
        log(error.toString());
    }
}
