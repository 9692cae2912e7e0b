/*
 * Parses raw version JSON on a thread started for each delivery, then wraps the parser's venue
 * versions in a VenueDataVersions before handing it to the wrapped listener. Retrieval errors pass
 * through, and the parse step itself never calls onError.
 */
package com.brabevel.core.management;

import com.brabevel.VenueDataVersions;
import com.brabevel.VersionParseTask;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.nativecore.wrappers.VersionParserWrapper;

public class VersionsParseListener implements DataRetriever.Listener {
    public final DataRetriever.Listener listener;
    public final DataRetriever retriever;

    public VersionsParseListener(DataRetriever retriever, DataRetriever.Listener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public void onDataRetrieved(Object object) {
        // The result is delivered on the new thread, so the wrapped listener is called off the
        // thread that delivered the raw data.
        new Thread(VersionParseTask.create(object, this.listener)).start();
    }

    @Override
    public void onError(String error) {
        this.listener.onError(error);
    }

    // Entry point used by the parsing thread
    public static void runParse(Object object, DataRetriever.Listener listener) {
        parseVersions(object, listener);
    }

    public static void parseVersions(Object object, DataRetriever.Listener listener) {
        VersionParserWrapper parser = new VersionParserWrapper();
        parser.parseVersionJson((String) object);
        // The parser output is wrapped with no null check, and the result's toString is logged at
        // verbose level before it is delivered.
        VenueDataVersions versions = new VenueDataVersions(parser.getVenueVersions());
        Plog.v(new StringBuilder().append("retrieved version ").append(versions.toString()).toString());
        listener.onDataRetrieved(versions);
    }
}
