/*
 * Parses raw POI JSON on a new thread for each delivery and passes the wrapped listener a map that
 * holds two parser outputs. Retrieval errors are forwarded unchanged.
 */
package com.brabevel.core.management;

import com.brabevel.PoiParseTask;
import com.brabevel.core.nativecore.wrappers.PoiParserWrapper;

import java.util.HashMap;
import java.util.Map;

public class PoiParseListener implements DataRetriever.Listener {
    public final DataRetriever.Listener listener;
    public final DataRetriever retriever;

    public PoiParseListener(DataRetriever retriever, DataRetriever.Listener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public void onDataRetrieved(Object object) {
        new Thread(PoiParseTask.create(object, this.listener)).start();
    }

    @Override
    public void onError(String error) {
        this.listener.onError(error);
    }

    // Entry point used by the parsing thread
    public static void runParse(Object object, DataRetriever.Listener listener) {
        parsePois(object, listener);
    }

    public static void parsePois(Object object, DataRetriever.Listener listener) {
        PoiParserWrapper wrapper = new PoiParserWrapper();
        // object must be a String; any other type throws ClassCastException on the parsing thread.
        wrapper.parsePoiJson((String) object);
        // Results go out under the keys "poi" and "portal", and receivers must look them up by
        // these exact strings. Neither array is checked, so this path never reports a parse error.
        Map<String, Object> poiMap = new HashMap();
        poiMap.put("poi", wrapper.getPoiArray());
        poiMap.put("portal", wrapper.getPortalArray());
        listener.onDataRetrieved(poiMap);
    }
}
