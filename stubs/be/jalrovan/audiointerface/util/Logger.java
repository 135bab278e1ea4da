// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.util;

/**
 * Writes information to standard output and errors to standard error.
 */
public class Logger {

    public static void info(String message) {
        System.out.println("INFO " + message);
    }

    public static void error(String message) {
        System.err.println("ERROR " + message);
    }

    public static void error(String message, Throwable throwable) {
        error(message + ": " + throwable);
    }
}
