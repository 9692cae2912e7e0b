/*
 * Turns raw venue-graph JSON into a VenueGraph on a separate thread and hands that graph, or an
 * error, to the wrapped listener. Unlike the other parse listeners, it logs the input length first
 * and rejects a graph that comes back null or reports itself invalid.
 */
package com.brabevel.core.management;

import com.brabevel.GraphParseTask;
import com.brabevel.core.dataaccess.models.graph.VenueGraph;
import com.brabevel.core.nativecore.wrappers.GraphParserWrapper;
import com.brabevel.core.nativecore.wrappers.Plog;

public class GraphParseListener implements DataRetriever.Listener {
    /**
     * Reads DataRetriever's assertion status, not this class's, once at class load; the value
     * decides whether onDataRetrieved checks for null.
     */
    private static final boolean $assertionsOff = (!DataRetriever.class.desiredAssertionStatus());
    public final DataRetriever.Listener listener;
    public final DataRetriever retriever;

    public GraphParseListener(DataRetriever retriever, DataRetriever.Listener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public void onDataRetrieved(Object object) {
        // With assertions off, the null check is skipped and a null object fails at length() with
        // NullPointerException. With assertions on, a null object throws AssertionError. In both
        // cases object must be a non-null String.
        if ($assertionsOff || object != null) {
            Plog.v(new StringBuilder().append("Starting to build graph from string (length ").append(((String) object).length()).append(")").toString());
            new Thread(GraphParseTask.create(object, this.listener)).start();
            return;
        }
        throw new AssertionError();
    }

    @Override
    public void onError(String error) {
        this.listener.onError(error);
    }

    // Entry point used by the parsing thread
    public static void runParse(Object object, DataRetriever.Listener listener) {
        parseGraph(object, listener);
    }

    public static void parseGraph(Object object, DataRetriever.Listener listener) {
        GraphParserWrapper graphParserWrapper = new GraphParserWrapper();
        // The cast needs a String; any other type throws ClassCastException on the parsing thread.
        graphParserWrapper.parseGraphJson((String) object);
        VenueGraph venueGraph = graphParserWrapper.getVenueGraph();
        // isValid is a second gate, so a graph that parses but is invalid gets the same error as a
        // failed parse.
        if (venueGraph != null && venueGraph.isValid()) {
            listener.onDataRetrieved(venueGraph);
        } else {
            listener.onError("Failed to parse graph data");
        }
    }
}
