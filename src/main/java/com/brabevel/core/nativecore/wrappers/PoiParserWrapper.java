/*
 * Collects POIs and portals reported by native code while it parses POI JSON. Scratch collections
 * are opened by the new* methods, filled by populateKeywords, populateSearchKeywords,
 * populateRegion, populateExtraData and populateTranslations, and then handed as they stand to the
 * next Poi, or in the case of keywords also to Portal objects. The new* methods swap in fresh
 * objects instead of clearing the old ones.
 */
package com.brabevel.core.nativecore.wrappers;

import com.brabevel.Portal;
import com.brabevel.core.dataaccess.datamanager.models.Point;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.dataaccess.models.poi.ZoomLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiParserWrapper {

	static {
		System.loadLibrary("multiplatform");
	}

	private native void parsePoiJson0(String json);

	public List<Poi> poiArray = new ArrayList<>();
	public List<Portal> portalArray = new ArrayList<>();

	// Poi related temporary vectors start
	public List<String> keywords;
	public List<String> searchKeywords;
	public List<Point> region;
	public Map<String, String> extraDataMap;
	public Map<String, Map<String, String>> translationMap;
	// Poi related temporary vectors end

	public List<Poi> getPoiArray() {
		return poiArray;
	}

	public List<Portal> getPortalArray() {
		return portalArray;
	}

	public void parsePoiJson(String json) {
		if (poiArray != null) {
			poiArray.clear();
		}
		if (portalArray != null) {
			portalArray.clear();
		}
		// Only collections that already exist are replaced; a field still null stays null, and
		// populate calls into it throw NullPointerException until the matching new* method has
		// run.
		if (keywords != null) {
			keywords = new ArrayList<>();
		}
		if (searchKeywords != null) {
			searchKeywords = new ArrayList<>();
		}
		if (region != null) {
			region = new ArrayList<>();
		}
		if (extraDataMap != null) {
			extraDataMap = new HashMap<>();
		}
		if (translationMap != null) {
			translationMap = new HashMap<>();
		}
		parsePoiJson0(json);
	}

	@SuppressWarnings("unused")
	public void populateExtraData(String key, String value) {
		extraDataMap.put(key, value);
	}

	@SuppressWarnings("unused")
	public void populateKeywords(String keywordValue) {
		keywords.add(keywordValue);
	}

	@SuppressWarnings("unused")
	public void populatePoiObject(String name, String address, String phoneNumber, int level, int venue, int facilityId, String text, String imgUrl, String facebookUrl, String twitterUrl, float mapPosX, float mapPosY, String fZoom, String tZoom) {
		// When a zoom string is null, the range defaults to out and in.
		ZoomLevel fromZoom = ZoomLevel.out;
		ZoomLevel toZoom = ZoomLevel.in;

		if (fZoom != null)
			fromZoom = ZoomLevel.fromString(fZoom);

		if (tZoom != null)
			toZoom = ZoomLevel.fromString(tZoom);

		// Passes the keyword, search keyword, region, extra data and translation collections
		// currently held in the fields.
		Poi poi = new Poi(phoneNumber, mapPosX, mapPosY, facilityId, level, venue, text, imgUrl, facebookUrl, twitterUrl, keywords, searchKeywords, name, address, false, extraDataMap, region, translationMap, fromZoom, toZoom);
		poiArray.add(poi);
	}

	@SuppressWarnings("unused")
	public void populatePortalObject(int venueArrayIndex, String portalName, String imgUrl, int level, int facility, String textr, int id, String mapUrl, String facilityUrl, int venukeid, float posx, float posy, float endx, float endy) {
		// Portals take the current keywords list as well, the same list a Poi created next would
		// receive.
		Portal portal = new Portal(portalName, imgUrl, level, facility, textr, id, mapUrl, facilityUrl, keywords, venueArrayIndex, venukeid, posx, posy, endx, endy);
		portalArray.add(portal);
	}

	@SuppressWarnings("unused")
	public void populateRegion(float regionX, float regionY) {
		Point p = new Point(regionX, regionY);
		region.add(p);
	}

	@SuppressWarnings("unused")
	public void populateSearchKeywords(String searchKeywordValue) {
		searchKeywords.add(searchKeywordValue);
	}

	@SuppressWarnings("unused")
	public void populateTranslations(String lang, String key, String val) {
		// Builds a new map from the language's existing entries plus this pair, so an inner map
		// fetched earlier is left unchanged; a repeated key overwrites its value.
		Map<String, String> langMap = translationMap.get(lang);
		Map<String, String> tempMap = new HashMap<>();

		if (langMap != null) {
			tempMap.putAll(langMap);
		}

		tempMap.put(key, val);
		translationMap.put(lang, tempMap);
	}

	@SuppressWarnings("unused")
	public void newKeywordsList() {
		keywords = new ArrayList<>();
	}

	@SuppressWarnings("unused")
	public void newSearchKeywordsList() {
		searchKeywords = new ArrayList<>();
	}

	@SuppressWarnings("unused")
	public void newRegion() {
		region = new ArrayList<>();
	}

	@SuppressWarnings("unused")
	public void newExtraData() {
		extraDataMap = new HashMap<>();
	}

	@SuppressWarnings("unused")
	public void newTranslations() {
		translationMap = new HashMap<>();
	}
}
