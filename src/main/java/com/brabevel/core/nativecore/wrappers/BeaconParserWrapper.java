/*
 * Collects beacons produced by native JSON parsing. parseBeaconJson empties the list and the key
 * set, then hands the JSON to native code, which reports each beacon through populateBeaconObject;
 * getBeaconArray returns the accumulated list.
 */
package com.brabevel.core.nativecore.wrappers;

import android.util.Log;

import com.brabevel.Beacon2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BeaconParserWrapper {

	public final String TAG = BeaconParserWrapper.class.getSimpleName();

	private native void parseBeaconJson0(String json);

	public List<Beacon2> beaconArray = new ArrayList<>();

	/**
	 * Lookup keys already in beaconArray, kept alongside it so duplicates are found without
	 * scanning the list.
	 */
	public Set<String> beaconLookupKeys = new HashSet<>();

	public List<Beacon2> getBeaconArray() {
		return beaconArray;
	}

	public void parseBeaconJson(String json) {
		if (beaconArray != null) {
			beaconArray.clear();
		}

		if (beaconLookupKeys != null) {
			beaconLookupKeys.clear();
		}

		parseBeaconJson0(json);
	}

	@SuppressWarnings("unused")
	public void populateBeaconObject(String id, int beaconUUIDHigh, int beaconUUIDLow, int major, String name, String type,  float txPower, float distance, int floor, int facilityId, int venueId, String address, boolean isTemporary) {
	    Beacon2 beacon = new Beacon2(id, beaconUUIDHigh, beaconUUIDLow, major, name, type, txPower, distance, floor, facilityId, venueId, address, isTemporary);
		// The first beacon with a given lookup key wins; later ones are logged and dropped,
		// keeping the list and the key set in step.
		if (beaconLookupKeys.contains(beacon.getLookupKey())) { // Duplicate key, the beacon is skipped
			Log.e(TAG, "Beacon with the same key (" + beacon.getLookupKey() + ")  found, this indicates a problem in beacon mapping. Will ignore this beacon.");
			return;
		}
		beaconArray.add(beacon);
		beaconLookupKeys.add(beacon.getLookupKey());
	}
}
