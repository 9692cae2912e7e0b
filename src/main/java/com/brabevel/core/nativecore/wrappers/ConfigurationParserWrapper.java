/*
 * Builds a map from facility id to CoreConfiguration out of JSON parsed in native code.
 * parseConfigurationJson clears the map first, and each facility comes back through
 * populateFacilityConfigurationObject.
 */
package com.brabevel.core.nativecore.wrappers;

import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.FacilityConfiguration;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationParserWrapper
{
	static {
		// Loads the native library when the class initialises, before any native method here can
		// run.
		System.loadLibrary("multiplatform");
	}

	private native void parseConfigurationJson0(String json);

	public Map<Integer, CoreConfiguration> configurationMap = new HashMap<>();

	public Map<Integer, CoreConfiguration> getConfigurations() {
		return configurationMap;
	}


	public void parseConfigurationJson(String json) {
		if (configurationMap != null) {
			configurationMap.clear();
		}

		parseConfigurationJson0(json);
	}

	@SuppressWarnings("unused")
	public void populateFacilityConfigurationObject(int facilityId, String venueKey, String facilityKey, float northLatitudeCoordinate, float eastLongitudeCoordinate, float facilityRotation, int width, int height)
	{
		final FacilityConfiguration facilityConfiguration = new FacilityConfiguration(facilityId,venueKey, facilityKey, northLatitudeCoordinate, eastLongitudeCoordinate, facilityRotation, width, height);
		final CoreConfiguration coreConfiguration = new CoreConfiguration(false);
		coreConfiguration.setFacilityConfiguration(facilityConfiguration);
		// A repeated facility id replaces the earlier configuration.
		configurationMap.put(facilityId, coreConfiguration);
	}
}
