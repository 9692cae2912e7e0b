/*
 * Raw beacon data arriving in onDataRetrieved is handed to a new thread built by BeaconParseTask,
 * and retrieval errors pass straight through to the wrapped listener. The static parse methods run
 * the parser on the string and give its beacon array to that listener on the parsing thread.
 */
package com.brabevel.core.management;

import com.brabevel.BeaconParseTask;
import com.brabevel.core.nativecore.wrappers.BeaconParserWrapper;

public class BeaconParseListener implements DataRetriever.Listener {
    public final DataRetriever.Listener listener;
    public final DataRetriever retriever;

    public BeaconParseListener(DataRetriever retriever, DataRetriever.Listener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public void onDataRetrieved(Object object) {
        // Each delivery starts its own thread, so the result reaches the wrapped listener from
        // that thread and not from the one that delivered the data.
        new Thread(BeaconParseTask.create(object, this.listener)).start();
    }

    @Override
    public void onError(String error) {
        this.listener.onError(error);
    }

    // Entry point used by the parsing thread
    public static void runParse(Object object, DataRetriever.Listener listener) {
        parseBeacons(object, listener);
    }

    public static void parseBeacons(Object object, DataRetriever.Listener listener) {
        BeaconParserWrapper beaconParserWrapper = new BeaconParserWrapper();
        // The cast means object must be a String; any other type throws ClassCastException on the
        // parsing thread.
        beaconParserWrapper.parseBeaconJson((String) object);
        // The array is passed on as returned, so this path never calls onError.
        listener.onDataRetrieved(beaconParserWrapper.getBeaconArray());
    }
}
