/*
 * Turns raw venue-configuration data into a map of CoreConfiguration objects keyed by integer.
 * Parsing runs on a new thread started for each delivery, so the caller's thread is not blocked.
 * Retrieval errors are forwarded unchanged, and the static parse methods report either the map or
 * an error to the wrapped listener.
 */
package com.brabevel.core.management;

import com.brabevel.ConfigurationParseTask;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.nativecore.wrappers.ConfigurationParserWrapper;

import java.util.Map;

public class ConfigurationParseListener implements DataRetriever.Listener {
    public final DataRetriever.Listener listener;
    public final DataRetriever retriever;

    public ConfigurationParseListener(DataRetriever retriever, DataRetriever.Listener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    public void onDataRetrieved(Object object) {
        // The task receives the outer listener rather than this one, so parse results go straight
        // to the caller and never back through this wrapper.
        new Thread(ConfigurationParseTask.create(object, this.listener)).start();
    }

    @Override
    public void onError(String error) {
        this.listener.onError(error);
    }

    // Entry point used by the parsing thread
    public static void runParse(Object object, DataRetriever.Listener listener) {
        parseConfigurations(object, listener);
    }

    public static void parseConfigurations(Object object, DataRetriever.Listener listener) {
        ConfigurationParserWrapper configurationParserWrapper = new ConfigurationParserWrapper();
        // object must be a String, or the cast throws on the parsing thread.
        configurationParserWrapper.parseConfigurationJson((String) object);
        Map<Integer, CoreConfiguration> configurationMap = configurationParserWrapper.getConfigurations();
        // A null map is the only failure signal; an empty map is still delivered as success.
        if (configurationMap == null) {
            listener.onError("Cannot parse Configuration from data");
        } else {
            listener.onDataRetrieved(configurationMap);
        }
    }
}
