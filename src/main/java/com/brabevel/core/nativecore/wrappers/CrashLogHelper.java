/*
 * Exposes the crash log text held by the native library as a Java string.
 */
package com.brabevel.core.nativecore.wrappers;

public class CrashLogHelper {
    static {
        System.loadLibrary("multiplatform");
    }
    public static native String getDataCrashLogs();

    public static String getCrashLoggerLogs() {
        return getDataCrashLogs();
    }
}
