/*
 * Gathers venue, facility and map-floor version records into public maps and a venue object.
 * parseVersionJson empties both maps and hands the JSON text to a native method from the
 * multiplatform library. Each facility record receives whichever mapVersions map is current, and
 * the venue record receives the facility map, so the order of calls decides which maps each object
 * holds.
 */
package com.brabevel.core.nativecore.wrappers;

import com.brabevel.FacilityDataVersions;
import com.brabevel.VenueDataVersions;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.MapVersion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VersionParserWrapper {
    static{
      System.loadLibrary("multiplatform");
    }

    public Map<Integer, FacilityDataVersions> facilityDataVersions = new HashMap<Integer, FacilityDataVersions>();
    public Map<Integer, MapVersion> mapVersions = new HashMap<Integer, MapVersion>();
    public VenueDataVersions venueDataVersions;

    /**
     * Derives the low-resolution URL. Null or empty input gives null, and input already containing
     * "low" is returned lowercased. Otherwise "low_" goes after the last slash, e.g. "Maps/F1.PNG"
     * becomes "maps/low_f1.png" and "a.png" becomes "low_a.png".
     */
    private String lowResolutionUrlFromRasterUrl(String url){
        if(url == null || url.length() == 0){
            return null;
        }
        String lowResUrl = url.toLowerCase(Locale.ENGLISH);
        if(lowResUrl.contains("low")){
            return lowResUrl;
        }
        // Prefix the file name (last path segment) with "low_"
        int lastSlash = lowResUrl.lastIndexOf('/');
        return lowResUrl.substring(0, lastSlash + 1) + "low_" + lowResUrl.substring(lastSlash + 1);
    }

    public VenueDataVersions getVenueVersions() {
        return venueDataVersions;
    }

    /**
     * Gives facility records built after this call a different map object from the one given to
     * those built before.
     */
    public void newMapVersionsList() {
        mapVersions = new HashMap<Integer, MapVersion>();
    }

    public void parseVersionJson(String json) {
        if(facilityDataVersions != null) {
            facilityDataVersions.clear();
        }
        if(mapVersions != null){
            mapVersions.clear();
        }
        parseVersionJson0(json);
    }

    public void populateFacilityVersions(int facilityId, int id, int wallVersion, int cornerVersion, int poiVersion, int renderVersion, int zoneVersion) {
        final FacilityDataVersions facilityVersion = new FacilityDataVersions(facilityId, mapVersions, renderVersion, poiVersion, cornerVersion, wallVersion, id, zoneVersion);
        facilityDataVersions.put(facilityId, facilityVersion);
    }

    /**
     * The raw name serves as the high-resolution URL and its derived form as the low-resolution
     * one; an equal id replaces the earlier entry.
     */
    public void populateMapVersions(int id, String checkSum, int floor, String name, int version, int highResMapFile, String graphFile) {
        final MapVersion mapVersion = new MapVersion(floor, checkSum, highResMapFile, version, lowResolutionUrlFromRasterUrl(name), name,
                graphFile, DataType.None);
        mapVersions.put(id, mapVersion);
    }

    public void populateVenueVersions(int venueId) {
        venueDataVersions = new VenueDataVersions(venueId, facilityDataVersions);
    }

    private native void parseVersionJson0(String json);
}
