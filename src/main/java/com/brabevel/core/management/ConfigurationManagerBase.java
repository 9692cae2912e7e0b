package com.brabevel.core.management;

import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.interfaces.PointrManager;
import com.brabevel.core.management.models.Facility;

/**
 * Advertiser is typed with Listener, so the listeners added and removed here are configuration
 * listeners. Managers that use this interface null-check getCurrentConfiguration and stop their
 * work when it returns null.
 */
public interface ConfigurationManagerBase extends Advertiser<ConfigurationManagerBase.Listener>, PointrManager {

    /**
     * The interface to implement this to get the configuration update callback.
     */
    public interface Listener {
        /**
         * When called, the module has the most up to date configuration.
         * You can retrieve this by calling {@link ConfigurationManagerBase#getCurrentConfiguration}
         */
        void onConfigurationUpdate();

        /**
         * Called when the configuration update fails
         */
        void onConfigurationUpdateFail();

    }

    /**
     * Returns whether the configuration is set to a physical facility
     *
     * @return returns true if physical facility, false if not
     */
    boolean isConfiguredToPhysicalFacility();

    /**
     * Gets the current configuration
     *
     * @return the current configuration
     */
    CoreConfiguration getCurrentConfiguration();

    /**
     * Gets the configuration for the specific facility
     *
     * @return the configuration for the facility
     */
    CoreConfiguration getConfigurationForFacility(Facility facility);

    /**
     * Switches the SDK configuration to the given facility
     *
     * @param facility the facility
     */
    void switchConfigurationToFacility(Facility facility);

}
