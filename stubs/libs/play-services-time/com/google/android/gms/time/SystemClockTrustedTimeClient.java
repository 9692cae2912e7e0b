// Stand-in for Play TrustedTime (com.google.android.gms:play-services-time), which the registry
// does not serve; only the members the app calls.
package com.google.android.gms.time;

/** Gives the system clock's time. */
final class SystemClockTrustedTimeClient implements TrustedTimeClient {
    @Override
    public Long computeCurrentUnixEpochMillis() {
        return System.currentTimeMillis();
    }
}
