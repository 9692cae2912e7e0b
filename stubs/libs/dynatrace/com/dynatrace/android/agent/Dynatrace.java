// Stand-in for the Dynatrace Android agent (com.dynatrace.agent:agent-android), which the registry
// does not serve; only the members the app calls.
package com.dynatrace.android.agent;

/** Starts user actions; nothing is sent anywhere, each action keeps what is reported on it. */
public final class Dynatrace {
    private Dynatrace() {
    }

    public static DTXAction enterAction(String actionName) {
        return new LocalAction(actionName);
    }
}
