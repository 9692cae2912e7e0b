// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which the
// registry does not serve; only the members the app calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Makes traces; nothing is uploaded, each trace keeps what it records. */
public class FirebasePerformance {
    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
