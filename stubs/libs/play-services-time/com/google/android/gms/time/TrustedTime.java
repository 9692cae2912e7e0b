// Stand-in for Play TrustedTime (com.google.android.gms:play-services-time), which the registry
// does not serve; only the members the app calls.
package com.google.android.gms.time;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TrustedTime {
    private TrustedTime() {
    }

    /** A client that reads the system clock (there is no network time source here). */
    public static Task<TrustedTimeClient> createClient(Context context) {
        return Tasks.forResult(new SystemClockTrustedTimeClient());
    }
}
