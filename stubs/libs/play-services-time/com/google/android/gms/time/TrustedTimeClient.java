// Stand-in for Play TrustedTime (com.google.android.gms:play-services-time), which the registry
// does not serve; only the members the app calls.
package com.google.android.gms.time;

public interface TrustedTimeClient {
    /** The current time in epoch millis, or null when no time is known. */
    Long computeCurrentUnixEpochMillis();
}
