/*
 * Forwards log messages to the native logger together with a tag and a source line taken from the
 * caller's stack frame. v, d, i, w and e pass levels 0 to 4, and setLogLevel maps the LogLevel
 * constants to the same numbers for the native filter.
 */
package com.brabevel.core.nativecore.wrappers;

public class Plog {

static {
        System.loadLibrary("multiplatform");
    }

    public static enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    public static void v(String message) {
        internalGeneralLogger(message, 0);
    }

    public static void d(String message) {
        internalGeneralLogger(message, 1);
    }

    public static void i(String message) {
        internalGeneralLogger(message, 2);
    }

    public static void w(String message) {
        internalGeneralLogger(message, 3);
    }

    public static void e(String message) {
        internalGeneralLogger(message, 4);
    }

    public static void internalGeneralLogger(String message, int logLevel) {

        // Index 4 is counted for a call that comes through v, d, i, w or e; calling
        // internalGeneralLogger directly removes one frame, so the index then points one caller
        // further up.
        String callerClass = Thread.currentThread().getStackTrace()[4].toString();
        String[] callerClassStringParts = callerClass.split("\\.");

        int length = callerClassStringParts.length;
        // The last three dot-separated pieces form the tag: "com.x.Foo.bar(Foo.java:42)" splits
        // into com, x, Foo, bar(Foo and java:42), giving "Foo.bar(Foo.java:42)".
        String tag = callerClassStringParts[length - 3] + "." + callerClassStringParts[length - 2] + "." + callerClassStringParts[length - 1];

        String[] fileNameTokenRaw = callerClass.split("java:");

        if (fileNameTokenRaw.length > 1) {
            String fileNameTokenString = fileNameTokenRaw[1];
            int fileNameToken;
            // Drops the closing parenthesis, so "42)" parses to 42.
            fileNameToken = Integer.valueOf(fileNameTokenString.substring(0, fileNameTokenString.length() - 1));
            LOG(tag, fileNameToken, message, logLevel);
        } else {
            // Frames without a real file name are tried with "SourceFile:" instead, and the tag
            // then keeps only the last two pieces.
            String[] fileNameTokenRawFallback = callerClass.split("SourceFile:");
            if (fileNameTokenRawFallback.length > 1) {
                String fileNameTokenStringFallback = fileNameTokenRawFallback[1];
                int fileNameTokenFallback;
                fileNameTokenFallback = Integer.valueOf(fileNameTokenStringFallback.substring(0, fileNameTokenStringFallback.length() - 1));
                LOG(callerClassStringParts[length - 2] + "." + callerClassStringParts[length - 1], fileNameTokenFallback, message, logLevel);
            } else {
                // With no line number in the frame, -1 is passed.
                LOG(tag, -1, message, logLevel);
            }
        }
    }

    public static void setLogLevel(LogLevel logLevel) {
        switch (logLevel) {
            case VERBOSE:
                setLoggerLevel(0);
                break;
            case DEBUG:
                setLoggerLevel(1);
                break;
            case INFO:
                setLoggerLevel(2);
                break;
            case WARNING:
                setLoggerLevel(3);
                break;
            case ERROR:
                setLoggerLevel(4);
                break;
            default:
        }
    }

    public native static void LOG(String tag, int lineNumber, String text, int level);
    public native static void setLoggerLevel(int level);


}
