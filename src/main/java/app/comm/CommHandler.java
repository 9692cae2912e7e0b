/*
 * Holds a Connector together with fixed connect and read timeouts of 10 and 30 seconds and a log
 * tag for communication code.
 */
package app.comm;

import com.newrelic.agent.android.instrumentation.Instrumented;

import app.callback.Connector;

import he.BuildConfig;

@Instrumented
public final class CommHandler {
    public static final int connectTimeoutMs = 10000;
    public static final int readTimeoutMs = 30000;
    public static final String tag = "dtxCommHandler";
    public final Connector connector;

    static {
        boolean debug = BuildConfig.DEBUG;
    }

    public CommHandler(Connector connector) {
        this.connector = connector;
    }
}
