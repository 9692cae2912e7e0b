/*
 * Parses raw wall JSON into a list of Wall objects on a new thread for each delivery. The list, or
 * an error when the parser returns null, goes to the wrapped listener, and retrieval errors are
 * forwarded as they come.
 */
package com.brabevel.core.management;

import com.brabevel.WallParseTask;
import com.brabevel.core.dataaccess.models.wall.Wall;
import com.brabevel.core.nativecore.wrappers.WallParserWrapper;

import java.util.List;

public class WallParseListener implements DataRetriever.Listener {
    public final DataRetriever.Listener listener;
    public final DataRetriever retriever;

    public WallParseListener(DataRetriever retriever, DataRetriever.Listener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public void onDataRetrieved(Object object) {
        // The task gets this.listener, so parse output goes straight to the caller's listener and
        // never back through this wrapper.
        new Thread(WallParseTask.create(object, this.listener)).start();
    }

    @Override
    public void onError(String error) {
        this.listener.onError(error);
    }

    // Entry point used by the parsing thread
    public static void runParse(Object object, DataRetriever.Listener listener) {
        parseWalls(object, listener);
    }

    public static void parseWalls(Object object, DataRetriever.Listener listener) {
        WallParserWrapper wallParserWrapper = new WallParserWrapper();
        // object must be a String; any other type throws ClassCastException on the parsing thread.
        wallParserWrapper.parseWallJson((String) object);
        List<Wall> wallList = wallParserWrapper.getWallArrays();
        // Only null counts as failure; an empty list is delivered as success.
        if (wallList == null) {
            listener.onError("Failed to parse wall data");
        } else {
            listener.onDataRetrieved(wallList);
        }
    }
}
