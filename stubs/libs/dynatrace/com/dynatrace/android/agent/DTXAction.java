// Stand-in for the Dynatrace Android agent (com.dynatrace.agent:agent-android), which the registry
// does not serve; only the members the app calls.
package com.dynatrace.android.agent;

/** A timed user action that values can be reported on until it is left. */
public interface DTXAction {
    void reportValue(String valueName, String value);

    void leaveAction();
}
