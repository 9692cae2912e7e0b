/*
 * Declares a singleton contract for map bitmaps and tiles, checks on whether content exists for a
 * venue or facility, and level names and map versions; through Advertiser typed to its own
 * Listener, registered observers get both onMapsUpdated callbacks.
 */
package com.brabevel.core.management;

import android.graphics.Bitmap;

import com.brabevel.MapVersion;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.interfaces.PointrManager;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.jalralio.tileview.graphics.BitmapProvider;

import java.util.List;

/**
 * Map manager
 * Provides map images, map tiles, level information and map versions
 * for venues and facilities.
 */
@Singleton
public interface MapManager extends Advertiser<MapManager.Listener>, PointrManager, BitmapProvider {

    Bitmap getMapImage(int aFacilityId, int width, int height, boolean networkRequired);

    boolean hasContentForVenue(Venue venue, boolean networkRequired);
    boolean hasContentForFacility(Facility facility, boolean networkRequired);
    /**
     * The variantIndex here is the same index taken by getMapVersionForFacility and reported by
     * the detailed onMapsUpdated callback.
     */
    boolean hasTilesForFacility(Facility facility, int variantIndex);
    boolean hasRasterImageForFacility(Facility facility, int variantIndex);
    /**
     * Tiles are looked up by a hash code plus a variable list of integer parameters, which may be
     * empty.
     */
    Bitmap getMapTileImage(int aTileHashCode, Integer... tileParams);
    String getLevelName(int levelId, int facilityId);
    List<Integer> getLevelList();

    MapVersion getMapVersionForFacility(Facility facility, int aVariantIndex);

    /**
     * Maps manager's listener, notifies when maps updated
     */
    public interface Listener {
        /**
         * Any implementing listener must supply both overloads, since neither has a default body.
         */
        public void onMapsUpdated();
        void onMapsUpdated(Venue venue, Facility facility, int variantIndex, DataType mapType);
    }

}
