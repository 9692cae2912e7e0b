package com.norralix.android.tracking;

import java.util.Map;

/**
 * An analytics call echoed to the debugging overlay ({@link DigitalAnalyticsService}), posted on the
 * EventBus: its title, its data and which tool it belongs to.
 */
public class DebugEvent {

    /** The analytics tool an echoed event comes from; OTHER is shown whatever echo is running. */
    public enum EchoType {
        COREMETRICS,
        TEALIUM,
        OTHER
    }

    public final String title;
    public final Map<String, Object> data;
    public final EchoType echoType;

    public DebugEvent(String title, Map<String, Object> data, EchoType echoType) {
        this.title = title;
        this.data = data;
        this.echoType = echoType;
    }
}
