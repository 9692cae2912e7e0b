// Stand-in for the Dynatrace Android agent (com.dynatrace.agent:agent-android), which the registry
// does not serve; only the members the app calls.
package com.dynatrace.android.agent;

import java.util.LinkedHashMap;
import java.util.Map;

/** An action kept in memory: its name, start and end times and reported values. */
final class LocalAction implements DTXAction {
    private final String name;
    private final long startMillis = System.currentTimeMillis();
    private long endMillis = -1L;
    private final Map<String, String> values = new LinkedHashMap<>();

    LocalAction(String name) {
        this.name = name;
    }

    /** Values reported after the action was left are ignored. */
    @Override
    public void reportValue(String valueName, String value) {
        if (endMillis < 0) {
            values.put(valueName, value);
        }
    }

    @Override
    public void leaveAction() {
        if (endMillis < 0) {
            endMillis = System.currentTimeMillis();
        }
    }

    @Override
    public String toString() {
        return "DTXAction(" + name + ", " + values + ")";
    }
}
