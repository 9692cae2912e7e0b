/*
 * Persists positioning data on the device in three kinds of store: keyed entries in one
 * SharedPreferences file named by NAME_PREF, map images saved as JPEG files under private app
 * directories per facility, and helper storage classes per venue for beacons, POIs, graphs, walls
 * and network packages. Most keys are a facility or venue id turned into text with a fixed suffix
 * appended, so one suffix holds a separate value for each id. Several save methods
 * (configurations, data versions, beacons, POIs, walls) write their data and then tell every
 * registered Listener, starting a new thread for each listener. The constructor must finish
 * dependency injection before the preferences can be opened, because the context field is filled
 * by injection.
 */
package com.brabevel.core.management;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brabevel.FacilityDataVersions;
import com.brabevel.VenueDataVersions;
import com.brabevel.BeaconStorage;
import com.brabevel.GraphStorage;
import com.brabevel.NetworkPackageStorage;
import com.brabevel.PoiStorage;
import com.brabevel.WallStorage;
import com.brabevel.core.api.NetworkPackage;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.dataaccess.models.graph.VenueGraph;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.dataaccess.models.wall.Wall;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.map.model.MapDetails;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.Position;
import com.brabevel.Beacon2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The constructor registers the instance with ObjectFactory. Nearly all stored data lives in the
 * preferences file and app directories rather than in fields, so a second instance would read and
 * write the same data but would hold its own listener set.
 */
@Singleton
public class Storage {

    public static final String ASKED_FOR_WHITELISTING_AND_DENIED = "AskedForWhitelistingAndDenied";
    //Keys
    public static final String TAG = "Storage";
    /**
     * Name of the single preferences file that every key in this class lives in; wipe() empties
     * the whole file, not just one venue's entries.
     */
    public static final String NAME_PREF = "PointrLocalData";
    /**
     * Suffix placed after the venue id, so venue 5 uses "5DataVersion". The value is Base64 text
     * of the bytes from VenueDataVersions.serializeObject(), and a null venue gives the bare
     * suffix as the key.
     */
    public static final String DATA_VERSION = "DataVersion";
    /**
     * Suffix placed after the facility id; the value is a Base64 serialized CoreConfiguration.
     * clear() for the configuration types sweeps these keys by id range.
     */
    public static final String DATA_CONFIGURATION = "DataConfiguration";
    public static final String DATA_BASE_CONFIGURATION = "DataBaseConfiguration";
    /**
     * A single global key with no id prefix, so at most one forced facility is stored at a time.
     */
    public static final String DATA_FORCED_FACILITY = "DataForcedVenue";
    /**
     * Suffix placed after the facility id; the value is a JSON array of level numbers, which
     * deleteAllLocalMapData also reads to find map directories to delete.
     */
    public static final String DATA_LEVEL_LIST = "DataLevelList";
    public static final String DATA_ONLINE_LEVEL_LIST = "DataOnlineLevelList";
    /**
     * The key is built from the facility id, then the floor, then this suffix: facility 12 and
     * floor 3 give "123DataMapZoomLevels".
     */
    public static final String DATA_MAP_ZOOMLEVELS = "DataMapZoomLevels";
    public static final String DATA_MAP_PROPERTIES = "DataMapProperties";
    public static final String DATA_USER_SESSION = "DataUserSession";
    public static final String DATA_MAINTENANCE_MAP = "DataMaintenanceMap";
    public static final String DATA_LAST_CONFIGURATION = "DataLastConfiguration";
    public static final String DAYS_SINCE_LAST_VALIDATION = "DaysSinceLastValidation";
    public static final String LICENSE_LAST_CHECK_DATE = "LicenseLastCheckDate";
    public static final String IS_LICENSE_VALID = "IsLicenseValid";
    public static final String HAS_SAVED_VALUE_FOR_IS_LICENSE_VALID = "HasSavedValueForIsLicenseValid";
    public static final String LAST_TIME_INSIDE_FACILITY = "LastTimeInsideFacility";
    /**
     * Holds an int id rather than serialized data; Integer.MIN_VALUE marks that none is selected.
     */
    public static final String DATA_LAST_FACILITY = "DataFacility";
    public static final String DATA_LAST_VENUE = "DataVenue";
    /**
     * Decode options prepared once in the static block below; RGB_565 uses 2 bytes per pixel
     * instead of 4 and has no alpha channel.
     */
    public final static BitmapFactory.Options OPTIONS = new BitmapFactory.Options();
    static {
        OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
    }
    //Get the Context
    @Dependency
    public Context context;
    // Open ur local android storage
    public SharedPreferences sharedPreferences;
    /**
     * Editor kept for the object's lifetime and used by the license, validation, location,
     * version-clear and wipe writers. Puts that one method leaves pending on it are written by the
     * next commit or apply on it, whoever makes that call. Other methods open a fresh editor for
     * each write.
     */
    public SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    public static final int MODE_PREF = 0;

    //List of DataListeners
    public CopyOnWriteArraySet<Listener> listeners;
    /**
     * Global key for a JSON array of cached Position objects, built up by savePosition and
     * saveLocations.
     */
    public static final String LOCATION_KEY = "CachedLocations";

    public Storage() {
        ObjectFactory.mapClassToObject(Storage.class,this);
        Injector.satisfyDependencies(this);

        // Copy-on-write set: the notify loops iterate a snapshot, so adding or removing a listener
        // during a broadcast neither throws nor changes that broadcast. Registering the same
        // listener twice keeps one entry.
        listeners = new CopyOnWriteArraySet<>();
        sharedPreferences = context.getSharedPreferences(NAME_PREF,MODE_PREF);
        editor = sharedPreferences.edit();
    }

    /**
     * Picks the BitmapFactory sample size from bounds already read into options, doubling while
     * both half-dimensions divided by it stay above the request. Example: a 4000 wide, 3000 high
     * image with 500 by 500 requested has halves 2000 and 1500. Size 1 passes (1500 > 500) and
     * becomes 2, 2 passes (750 > 500) and becomes 4, and 4 fails (375), so it returns 4 and the
     * decode gives about 1000 by 750, still at least the requested size.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int insampleSize = 1;

        // An image no larger than the request in either dimension keeps a sample size of 1 and is
        // decoded at full size.
        if(height > reqHeight || width > reqWidth){
            int halfHeightSize = height/2;
            int halfWidthSize = width/2;

            // Both halves must exceed the request, so doubling stops as soon as either dimension
            // would fall to the requested size or below.
            while(halfHeightSize/insampleSize > reqHeight && halfWidthSize/insampleSize > reqWidth){
                insampleSize *= 2;
            }
        }

        return insampleSize;
    }


    /**
     * Broadcasts a map result for mapId. Each listener gets it on its own newly started thread, so
     * this returns without waiting for any listener.
     */
    private synchronized void checkMapFailure(int mapId){
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(() -> deliverMapFailure(listener, mapId)).start();
            }
        }
    }

    /**
     * Same fan-out as checkMapFailure: one new thread for each listener, carrying the map id.
     */
    private synchronized void checkMapSuccess(int mapId){
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                new Thread(() -> deliverMapSuccess(listener, mapId)).start();
            }
        }
    }

    /*****
     * Clears out the stored selected facility.
     */
    private void clearSelectedFacility() {
        // The constructor assigns this field, so this lazy reopen matters only if something has
        // since set it to null; the same guard recurs in most of the writers below.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read on any thread already sees the removal.
        sharedPreferences.edit().remove(DATA_LAST_FACILITY).apply();
    }


    /*****
     * Clears out the stored selected venue.
     */
    private void clearSelectedVenue() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        sharedPreferences.edit().remove(DATA_LAST_VENUE).apply();
    }

    /*****
     * Clears out the stored user session.
     */
    private void clearUserSession() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // Only the session key is removed; license and location entries stay.
        sharedPreferences.edit().remove(DATA_USER_SESSION).apply();
    }

    /*****
     * Clears out all locally saved maps.
     */
    private void deleteAllLocalMapData(Map<Integer,FacilityDataVersions> versions) {
        for(Integer id : versions.keySet()) {
            FacilityDataVersions facilityVersion = versions.get(id);
            Facility facility = new Facility(id);
            List<Integer> levels = getAvailableLevels(facility);
            // getDir creates the facility directory if it does not exist, so this call can leave
            // an empty directory for a facility that had no files.
            File directory = context.getDir(facilityToString(facility), Context.MODE_PRIVATE);
            for (Integer level : levels){
                File mapLevel = new File(directory, String.valueOf(level));
                deleteRecursive(mapLevel);
            }
        }
    }

    /*****
     * Method used to delete a specific directory
     * @param fileOrDirectory Directory disired to delete
     */
    private void deleteRecursive(File fileOrDirectory) {
        // Children are deleted before the directory itself because File.delete removes a directory
        // only when it is empty. The results of delete are ignored, so a file that cannot be
        // removed quietly keeps its parent in place.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Closes a stream on the error path so that a failure while closing does not replace the
     * original exception; a null argument is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Plog.w("Couldn't close stream - " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Turns a facility into a key and directory prefix. A null facility gives an empty string, so
     * its keys are the bare suffix, for example "DataConfiguration", and all calls with a null
     * facility share them.
     */
    private String facilityToString(Facility facility) {
        return facility != null ? String.valueOf(facility.getFacilityId()) : "";
    }

    /**
     * Reads the flag written by setSavedValueForIsLicenseValidated; it is false until
     * setLicenseValidation has run once.
     */
    private boolean hasSavedValueForIsLicenseValidated(){
        return sharedPreferences.getBoolean(HAS_SAVED_VALUE_FOR_IS_LICENSE_VALID,false);
    }


    //Delivers the Data pass into it
    private static void deliverMapFailure(Listener listener, int mapId){
        // Runs on its own thread started by checkMapFailure. Catching Exception logs a listener's
        // error instead of letting it end the thread as an uncaught exception.
        try {
            listener.onSuccess(DataType.None, mapId);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverMapSuccess(Listener listener, int mapId){
        try {
            // Called on a thread started for one listener; the map id is the payload and
            // DataType.None is its tag.
            listener.onSuccess(DataType.None, mapId);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - " + e);
        }
    }


    //Delivers the Data pass into it
    private static void deliverBeaconSuccess(Listener listener, List<Beacon2> venueBeacons){
        try {
            // Listeners receive the beacon list as the payload, tagged VenueBeacons.
            listener.onSuccess(DataType.VenueBeacons, venueBeacons);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverConfigurationSuccess(Listener listener, CoreConfiguration coreConfiguration){
        try {
            // The payload is the CoreConfiguration just stored, whether it went to the base,
            // facility or last-saved slot; all three are tagged FacilityConfiguration.
            listener.onSuccess(DataType.FacilityConfiguration, coreConfiguration);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverFacilityVersionSuccess(Listener listener, FacilityDataVersions versions){
        try {
            // Tagged FacilityDataVersions, with the versions object as the payload.
            listener.onSuccess(DataType.FacilityDataVersions, versions);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverPoiFailure(Listener listener, List<String> errors){
        try {
            // Failure path: onFailure gets the error strings and no payload.
            listener.onFailure(DataType.VenuePoi, errors);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverPoiSuccess(Listener listener, List<Poi> venuePois){
        try {
            // The POI list just saved by savePoiData is the payload.
            listener.onSuccess(DataType.VenuePoi, venuePois);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverPoiSuccessWithErrors(Listener listener, List<Poi> venuePois, List<String> errors){
        try {
            // The errors list is passed to onSuccessWithWarnings as the warnings, together with
            // the POI list.
            listener.onSuccessWithWarnings(DataType.VenuePoi, venuePois, errors);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }


    //Delivers the Data pass into it
    private static void deliverVenueVersionSuccess(Listener listener, VenueDataVersions versions){
        try {
            // Reached from saveDataVersion after the versions have been written to preferences.
            listener.onSuccess(DataType.VenueDataVersions, versions);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverWallFailure(Listener listener, List<String> errors){
        try {
            // Wall failure path: onFailure gets the error strings and no wall list.
            listener.onFailure(DataType.VenueWalls, errors);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverWallSuccess(Listener listener, List<Wall> venueWalls){
        try {
            // The wall list just saved by saveWallData is the payload.
            listener.onSuccess(DataType.VenueWalls, venueWalls);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Delivers the Data pass into it
    private static void deliverWallSuccessWithErrors(Listener listener, List<Wall> venueWalls, List<String> errors){
        try {
            // Wall list plus warnings, mirroring the POI variant above.
            listener.onSuccessWithWarnings(DataType.VenueWalls, venueWalls,errors);
            Plog.v("Done notifying" + listener.getClass().getSimpleName());
        } catch (Exception e) {
            Plog.e("Exception while notifying - "+e);
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyBeaconSuccess(List<Beacon2> beacons){
        //Notifies everyone who is listening that Great Success!
        if(this.listeners != null) {
            // One new thread for each listener for each event, so listeners run alongside each
            // other and the caller, and two events sent in a row can reach one listener in either
            // order.
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                Thread thread = new Thread(() -> deliverBeaconSuccess(listener, beacons));
                thread.start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyConfigurationSuccess(CoreConfiguration configuration){
        //Notifies everyone who is listening that Great Success!
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // The method is synchronized, but the lock covers only starting the threads, not
                // the listener calls themselves.
                new Thread(() -> deliverConfigurationSuccess(listener, configuration)).start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyFacilityVersionSuccess(FacilityDataVersions versions){
        //Notifies everyone who is listening that Great Success!
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // Each listener gets the facility versions on a separate thread.
                new Thread(() -> deliverFacilityVersionSuccess(listener, versions)).start();
            }
        }
    }

    //Call OnFailure for all Registered listeners
    private synchronized void notifyPoiFailure(List<String> errors){
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // The same errors list object is shared by all the listener threads.
                new Thread(() -> deliverPoiFailure(listener, errors)).start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyPoiSuccess(List<Poi> pois){
        //Notifies everyone who is listening that Great Success!
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // The same POI list object is passed to every listener thread, so a listener that
                // changes it affects the others.
                new Thread(() -> deliverPoiSuccess(listener, pois)).start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyPoiSuccessWithErrors(List<String> errors, List<Poi> pois) {
        //Notifies everyone who is listening that Great Success!
        if (this.listeners == null) {
            // This only logs; the loop below then does nothing.
            Plog.w("No registered listeners. Notification will be unsuccessful. You'll have no idea i");
        }
        if (this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // The POI list and the errors go together to onSuccessWithWarnings on a thread for
                // each listener.
                new Thread(() -> deliverPoiSuccessWithErrors(listener, pois, errors)).start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private void notifyVenueVersionSuccess(VenueDataVersions versions){
        //Notifies everyone who is listening that Great Success!
        if(this.listeners != null) {
            // Unlike the other notify methods this one is not synchronized; the copy-on-write set
            // still gives it a consistent snapshot to iterate.
            for (Listener listener : this.listeners) {
                Plog.v("Notifying "+listener.getClass().getSimpleName());
                new Thread(() -> deliverVenueVersionSuccess(listener, versions)).start();
            }
        }
    }

    //Call OnFailure for all Registered listeners
    private synchronized void notifyWallFailure(List<String> errors){
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // Same fan-out as notifyPoiFailure, tagged for walls.
                new Thread(() -> deliverWallFailure(listener, errors)).start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyWallSuccess(List<Wall> walls){
        //Notifies everyone who is listening that Great Success!
        if(this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // The same wall list object is passed to every listener thread.
                new Thread(() -> deliverWallSuccess(listener, walls)).start();
            }
        }
    }

    //Call OnSuccess for all Registered listeners
    private synchronized void notifyWallSuccessWithErrors(List<String> errors, List<Wall> walls) {
        //Notifies everyone who is listening that Great Success!
        if (this.listeners == null) {
            Plog.w("No registered listeners. Notification will be unsuccessful. You'll have no idea i");
        }
        if (this.listeners != null) {
            for (Listener listener : this.listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                // Warnings variant for walls; the argument order passed to the deliver method
                // differs from this method's parameter order.
                new Thread(() -> deliverWallSuccessWithErrors(listener,walls,errors)).start();
            }
        }
    }

    /**
     * Writes the given value to the has-saved flag and commits synchronously. setLicenseValidation
     * passes true, which makes isLicenseValid switch from its default of true to the stored value.
     */
    private void setSavedValueForIsLicenseValidated(boolean isLicenseValid){
        editor.putBoolean(HAS_SAVED_VALUE_FOR_IS_LICENSE_VALID,isLicenseValid);
        editor.commit();
    }

    /**
     * Venue counterpart of facilityToString: null gives "".
     */
    private String venueToString(Venue venue) {
        return venue != null ? String.valueOf(venue.getVenueId()) : "";
    }

    /**
     * Add an Data Listener
     * */
    public synchronized Storage addListener(Listener listener) {
        // Synchronized like most notify methods, so a listener added during such a broadcast waits
        // until that loop has started its threads. Returns this so calls can be chained.
        this.listeners.add(listener);
        return this;
    }

    /**
     * Delegates to e() on a NetworkPackageStorage created for this call; no instance is kept.
     */
    public int cachedNetworkPackageCount() {
        return new NetworkPackageStorage(context).e();
    }

    /**
     * Clears out the stuff in the storage to ensure the space is freed and not being used
     * for anything
     *
     * @param dataType Which data type you want to clear out
     * @param venue venue associated with the data (if needed)
     */
    public void clear(DataType dataType, Venue venue) {
        // Clears one kind of stored data. venue selects the venue-scoped entries, while the
        // configuration, base configuration and user session cases ignore it.
        switch (dataType) {
            case All:
                // The versions are read before the version key is removed below; in the reverse
                // order getVersion would return null and the map files would stay on disk.
                VenueDataVersions venueVersions = getVersion(venue);
                // The map returned by b() is keyed by facility id, which deleteAllLocalMapData
                // uses to find directories; with no stored versions no map files are deleted.
                Map<Integer, FacilityDataVersions> allVersions = venueVersions != null ? venueVersions.b() : null;
                // Each helper storage is created for this venue and dropped after the call.
                new PoiStorage(context, venue).b();
                new GraphStorage(context, venue).b();
                new WallStorage(context, venue).d();
                // Removes only this venue's version key; other venues' versions and any facility
                // configurations stay.
                sharedPreferences.edit().remove(venueToString(venue) + DATA_VERSION).apply();
                clearUserSession();
                // The last selected venue is not cleared here.
                clearSelectedFacility();

                if (allVersions != null){
                    deleteAllLocalMapData(allVersions);
                }

                break;
            case BaseConfiguration:
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
                }
                // Removes only the global base configuration.
                sharedPreferences.edit().remove(DATA_BASE_CONFIGURATION).apply();
                break;
            case VenueConfiguration:
            case FacilityConfiguration:
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
                }
                // Facility configuration keys are per id, so this removes the keys for ids -2048
                // through 2047, 4096 ids, each in its own edit and apply; a configuration saved
                // for an id outside this range survives.
                final int maxVenueId = 2048;
                final int minVenueId = -2048;
                for (int i = minVenueId; i < maxVenueId; i++) {
                    Facility facility = new Facility(i);
                    sharedPreferences.edit().remove(facilityToString(facility) + DATA_CONFIGURATION).apply();
                }
                break;
            case VenuePoi:
            case FacilityPoi:
                new PoiStorage(context, venue).b();
                break;
            case VenueGraph:
            case FacilityGraph:
                new GraphStorage(context, venue).b();
                break;
            case VenueWalls:
            case FacilityWalls:
                new WallStorage(context, venue).d();
                break;
            case VenueDataVersions:
            case FacilityDataVersions:
                // Goes through the shared editor, so any puts that other methods left pending on
                // it are applied in the same step.
                editor.remove(venueToString(venue) + DATA_VERSION).apply();
                break;
            case UserSession:
                clearUserSession();
                break;
            // Types without a case, such as VenueBeacons, RasterMap, TiledMap and None, leave
            // storage unchanged.
            default:
                break;
        }
    }

    /**
     * Unpacks a map tile archive bundled in the app assets into the facility's private directory,
     * re-encoding each entry as a JPEG file whose path comes from the entry name. Returns false if
     * opening or reading the archive throws inside the try.
     */
    public boolean extractAndSaveZipFile(MapDetails mapDetails, Facility facility){
        AssetManager assetManager = this.context.getAssets();
        ZipInputStream zipInputStream = null;
        InputStream is = null;
        String zipName = mapDetails.getUrl().split("/")[4];

        try {
            is = assetManager.open(zipName);

            if(is == null){
                Plog.e("Cannot access map tiles archive at ("+zipName+")");
            }else {
                zipInputStream = new ZipInputStream(is);
                ZipEntry ze = null;

                // getNextEntry moves the stream to the next entry's data; directory entries are
                // skipped because only files hold images.
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    if (!ze.isDirectory()) {

                        String fileName = ze.getName();

                        // Splits on underscores and dots: "7_2_10_5.jpg" gives mapId "7", floor
                        // "2", x "10", y "5". "7_2.jpg" has only three parts, so x becomes "jpg",
                        // y stays null and the entry is stored as the thumbnail. A name with no
                        // underscore or dot fails at details[1], which ends the whole extraction
                        // with false.
                        String[] details = fileName.split("[_.]");

                        String mapId = details[0];
                        String floor = details[1];
                        String xTile = null;
                        String yTile = null;

                        try{
                            xTile = details[2];
                            yTile = details[3];

                        } catch(ArrayIndexOutOfBoundsException e){}

                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // decodeStream reads only this entry's bytes.
                        Bitmap bitmap = BitmapFactory.decodeStream(zipInputStream);

                        FileOutputStream fileStream = null;
                        try {
                            // The layout written here matches loadBitmap(Integer, Facility,
                            // Integer...): tiles go to <facility>/<mapId>/<floor>/<x>_<y>, other
                            // entries to <facility>/<mapId>/thumbnail/thumbnail.
                            File directory = this.context.getDir(facilityToString(facility), Context.MODE_PRIVATE);

                            File mapDirectory = new File(directory,String.valueOf(mapId));
                            File floorSubDir = null;
                            String fileToSave = "thumbnail";

                            if(xTile!=null && yTile!=null){
                                floorSubDir = new File(mapDirectory,floor);
                                fileToSave = xTile+"_"+yTile;
                            }else {
                                floorSubDir = new File(mapDirectory,"thumbnail");
                            }

                            // mkdirs returns false when the directories already exist, so its
                            // result is ignored and FileOutputStream reports any real failure.
                            floorSubDir.mkdirs();

                            File file = new File(floorSubDir,fileToSave);

                            fileStream = new FileOutputStream(file);

                            // Entries are re-encoded as JPEG at quality 90 whatever their original
                            // format, and the file names carry no extension.
                            bitmap.compress(Bitmap.CompressFormat.JPEG,90,fileStream);
                            fileStream.close();

                        } catch (NullPointerException ne) {
                            // entry could not be decoded into a bitmap; skip it
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            if(fileStream != null){
                                try {
                                    fileStream.close();
                                } catch (IOException e) {
                                    Plog.w("Couldn't close file stream - "+e.getLocalizedMessage());
                                }
                            }
                        }

                        // Skips any unread bytes of this entry before getNextEntry is called
                        // again.
                        zipInputStream.closeEntry();
                    }
                }
                // Closing the zip stream also closes the asset stream it wraps.
                zipInputStream.close();
            }

            // Reached after the loop; IOExceptions on single entries were handled inside it and do
            // not change this result.
            return true;
        } catch (Exception e) {
            Plog.e("Exception (" + e.getMessage() + ") while accessing map tiles archive (at "+zipName+")");
            // Whichever stream is open gets closed; the zip stream wraps the asset stream, so
            // closing it closes both.
            closeQuietly(zipInputStream != null ? zipInputStream : is);
            return false;
        }
    }


    /**
     * Reads the online level list JSON for the facility; a missing key gives a new, empty,
     * modifiable list.
     */
    public List<Integer> getAllOnlineLevels(Facility facility) {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedLevelList = prefs.getString(facilityToString(facility) + DATA_ONLINE_LEVEL_LIST, null);
        Plog.v("Getting '" + facilityToString(facility) + DATA_ONLINE_LEVEL_LIST + "' from storage");
        Plog.v("Result | " + serializedLevelList);


        // The anonymous TypeToken subclass keeps the generic type List<Integer>, which Gson needs
        // in order to build Integers rather than Doubles.
        Type typeLevels = new TypeToken<List<Integer>>() {
        }.getType();

        return serializedLevelList == null ? new ArrayList<Integer>() : new Gson().fromJson(serializedLevelList, typeLevels);
    }

    /**
     * false until saveAskedWhitelistingPermissionBeforeAndDenied stores a value.
     */
    public boolean getAskedWhitelistingPermissionBeforeAndDenied(){
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        return prefs.getBoolean(ASKED_FOR_WHITELISTING_AND_DENIED, false);
    }

    /*****
     * Get available levels from storage
     */
    public List<Integer> getAvailableLevels(Facility facility) {
        // Same lookup as getAllOnlineLevels but for DATA_LEVEL_LIST, which saveLevelList writes.
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedLevelList = prefs.getString(facilityToString(facility) + DATA_LEVEL_LIST, null);
        Plog.v("Getting '" + facilityToString(facility) + DATA_LEVEL_LIST + "' from storage");
        Plog.v("Result | " + serializedLevelList);


        Type typeLevels = new TypeToken<List<Integer>>() {
        }.getType();

        return serializedLevelList == null ? new ArrayList<Integer>() : new Gson().fromJson(serializedLevelList, typeLevels);
    }

    public CoreConfiguration getBaseConfiguration() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        String baseConfigData = sharedPreferences.getString(DATA_BASE_CONFIGURATION, null);

        if (baseConfigData != null){
            // Decodes the Base64 text written by saveBaseConfiguration and rebuilds the
            // configuration through CoreConfiguration.Builder; Base64.DEFAULT is the same flag
            // value 0 that the writers use.
            return (CoreConfiguration) new CoreConfiguration.Builder().deserializeObject(Base64.decode(baseConfigData, Base64.DEFAULT)).build();
        }

        // null when no base configuration was saved or after clear(BaseConfiguration).
        return null;
    }

    /**
     * Delegates to a() on a BeaconStorage created for this venue.
     */
    public List<Beacon2> getBeaconData(Venue venue) {
        BeaconStorage beaconStorage = new BeaconStorage(this.context, venue);
        return beaconStorage.a();
    }

    /**
     * MODE_PRIVATE equals MODE_PREF (0), so this opens the same file as the other readers.
     */
    public ArrayList<Position> getCachedLocations() {
        SharedPreferences prefs = this.context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = prefs.getString(LOCATION_KEY, null);
        Type type = new TypeToken<ArrayList<Position>>() {}.getType();
        // A missing key gives a new empty list; otherwise Gson builds a fresh ArrayList, so
        // callers may change the result.
        return json != null ? gson.fromJson(json, type) : new ArrayList<Position>();
    }

    /******
     * Gets configuration for a specific facility from storage
     * @param facility Facility the configuration is associated with
     * @return Configuration for the associated venue
     */
    public CoreConfiguration getConfiguration(Facility facility) {
        // Looks up the key "<facility id>DataConfiguration" written by saveConfiguration and
        // decodes it; returns null when it is absent.
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedConfig = prefs.getString(facilityToString(facility) + DATA_CONFIGURATION, null);

        return serializedConfig != null ? (CoreConfiguration) new CoreConfiguration.Builder().deserializeObject(Base64.decode(serializedConfig, 0)).build() : null;
    }

    /**
     * 0 until setDaysSinceLastValidation has been called.
     */
    public int getDaysSinceLastValidation(){
        return sharedPreferences.getInt(DAYS_SINCE_LAST_VALIDATION, 0);
    }

    /**
     * Reads the facility stored by saveForcedConfigurationsFacility; null when none is set or
     * after saving null.
     */
    public Facility getForcedConfigurationFacility() {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedFacility = prefs.getString(DATA_FORCED_FACILITY, null);

        return serializedFacility != null ? (Facility) new Facility.Builder().deserializeObject(Base64.decode(serializedFacility, 0)).build() : null;
    }

    /**
     * Delegates to a() on a GraphStorage created for the venue.
     */
    public VenueGraph getGraph(Venue venue) {
        GraphStorage graphStorage = new GraphStorage(this.context, venue);
        return graphStorage.a();
    }

    public long getLastDetectedInsideTime(Facility facility) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // -1 means no time was ever saved for this facility; otherwise it returns whatever long
        // saveLastDetectedInsideTime received.
        return sharedPreferences.getLong(facilityToString(facility) + LAST_TIME_INSIDE_FACILITY, -1);
    }

    public CoreConfiguration getLastSavedConfiguration() {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        // A global slot written by setLastSavedConfiguration, separate from the configurations
        // kept per facility.
        String serializedConfig = prefs.getString(DATA_LAST_CONFIGURATION, null);

        return serializedConfig != null ? (CoreConfiguration) new CoreConfiguration.Builder().deserializeObject(Base64.decode(serializedConfig, 0)).build() : null;
    }

    public Facility getLastSelectedFacility() {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        // Integer.MIN_VALUE is the value setLastSelectedFacility writes for null, so a missing key
        // and a saved null both come back as null.
        int facilityId = prefs.getInt(DATA_LAST_FACILITY, Integer.MIN_VALUE);
        Facility facility;
        if (facilityId != Integer.MIN_VALUE) {
            facility = new Facility(facilityId);
        } else {
            facility = null;
        }
        return facility;
    }

    public Venue getLastSelectedVenue() {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        // The same sentinel scheme, for venues.
        int venueId = prefs.getInt(DATA_LAST_VENUE, Integer.MIN_VALUE);
        Venue venue;
        if (venueId != Integer.MIN_VALUE) {
            venue = new Venue(venueId);
        } else {
            venue = null;
        }
        return venue;
    }

    public long getLicenseLastCheckDate(){
        // 0 until setLicenseLastCheckDate has stored a value.
        return sharedPreferences.getLong(LICENSE_LAST_CHECK_DATE, 0);
    }

    public Map<String, Object> getMaintenanceData(Venue venue) {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedMap = prefs.getString(venueToString(venue) + DATA_MAINTENANCE_MAP, null);

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        // With no saved data this returns an empty ConcurrentHashMap. Saved data comes back as the
        // map Gson builds, which is not a ConcurrentHashMap, and numbers come back as Double
        // because the value type is Object.
        return serializedMap == null ? new ConcurrentHashMap<String,Object>() : new Gson().fromJson(serializedMap, type);
    }

    /**
     * Delegates to a() on a PoiStorage created for the venue.
     */
    public List<Poi> getPoiList(Venue venue) {
        PoiStorage poiStorage = new PoiStorage(this.context, venue);
        return poiStorage.a();
    }

    public UserSession getUserSession() {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedSession = prefs.getString(DATA_USER_SESSION, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder = gsonBuilder.excludeFieldsWithoutExposeAnnotation();

        // Gson returns null for a null string, so with no saved session this returns null. Only
        // @Expose fields are filled, matching saveUserSession.
        return gsonBuilder.create().fromJson(serializedSession, UserSession.class);
    }

    public VenueDataVersions getVersion(Venue venue) {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        String serializedVersion = prefs.getString(venueToString(venue) + DATA_VERSION, null);
        VenueDataVersions versions;

        // Base64 flag 0 is Base64.DEFAULT; the result is null when this venue has no saved
        // versions.
        versions = serializedVersion != null ? new VenueDataVersions().deserializeObject(Base64.decode(serializedVersion, 0)) : null;

        return versions;
    }

    /**
     * Delegates to c() on a WallStorage created for the venue.
     */
    public List<Wall> getWallData(Venue venue) {
        WallStorage wallStorage = new WallStorage(this.context, venue);

        return wallStorage.c();
    }

    /**
     * Returns the zoom levels for a specific floor
     * @param floor Id that corresponds to the floor
     * @return Zoom levels for a floor
     */
    public List<Float> getZoomLevels(int floor, Facility facility) {
        SharedPreferences prefs = context.getSharedPreferences(NAME_PREF, MODE_PREF);

        // The key matches the TiledMap branch of storeMap: facility 12 and floor 3 give
        // "123DataMapZoomLevels".
        String serializedLevelList = prefs.getString(facilityToString(facility) + floor + DATA_MAP_ZOOMLEVELS, null );


        Type type = new TypeToken<List<Float>>() {
        }.getType();

        // A missing key gives an empty list; the Float type token makes Gson build Floats.
        return serializedLevelList == null ? new ArrayList<Float>() : new Gson().fromJson(serializedLevelList, type);
    }

    public boolean hasNetworkPackage() {
        // Returns the negation of d() on a new NetworkPackageStorage.
        return !new NetworkPackageStorage(this.context).d();
    }

    public boolean isLicenseValid(){
        // Until setLicenseValidation has run, the license counts as valid; after that the stored
        // IS_LICENSE_VALID value decides, with false as its default.
        return hasSavedValueForIsLicenseValidated() ? sharedPreferences.getBoolean(IS_LICENSE_VALID, false) : true;
    }

    /**
     * Decodes drawable resource resId with subsampling, then scales it to the requested size when
     * one is given.
     */
    public Bitmap loadBitmap(int resId, int reqWidth, int reqHeight, Facility facility){
        Resources resources = this.context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass decodes only the bounds into options, without pixels, so
        // calculateInSampleSize can see the full size; the second decode uses the chosen sample
        // size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);

        // When both requested sizes are non-zero the result is stretched to exactly reqWidth by
        // reqHeight, ignoring aspect ratio and without filtering. Otherwise the sampled bitmap is
        // returned as it is, or null if decoding failed.
        return reqHeight != 0 && reqWidth != 0 && bitmap != null ? Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false) : bitmap;
    }


    public NetworkPackage nextNetworkPackage() {
        // Delegates to c() on a fresh NetworkPackageStorage.
        return new NetworkPackageStorage(this.context).c();
    }

    public Collection<NetworkPackage> nextNetworkPackages(int amount) {
        // Passes amount to a() on a fresh NetworkPackageStorage.
        return new NetworkPackageStorage(this.context).a(amount);
    }


    /**
     * Remove an Data listener from the list
     * @param listener Data Listener
     * */
    public synchronized Storage removeListener(Listener listener){
        // Removing a listener that is not in the set changes nothing; broadcasts already started
        // still reach it on their threads.
        this.listeners.remove(listener);
        return this;
    }

    /**
     * Stores an empty JSON object for the venue instead of removing the key, so later reads decode
     * it through Gson rather than taking the default for a missing key.
     */
    public void resetMaintenanceData(Venue venue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        sharedPreferences.edit()
                .putString(venueToString(venue) + DATA_MAINTENANCE_MAP, new Gson().toJson(new ConcurrentHashMap<String, Object>(), type)).apply();
    }

    /**
     * Stores the flag read back by getAskedWhitelistingPermissionBeforeAndDenied.
     */
    public void saveAskedWhitelistingPermissionBeforeAndDenied(boolean denied){
        if(sharedPreferences == null){
            this.sharedPreferences = this.context.getSharedPreferences(NAME_PREF,MODE_PREF);
        }

        this.sharedPreferences.edit().putBoolean(ASKED_FOR_WHITELISTING_AND_DENIED,denied).apply();
    }


    public void saveBaseConfiguration(CoreConfiguration config) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }

        // Base64 flag 0 (DEFAULT) matches the decoder in getBaseConfiguration.
        sharedPreferences.edit().putString(DATA_BASE_CONFIGURATION, Base64.encodeToString(config.serializeObject(), 0)).apply();

        // Listeners are told after apply(), which has already updated the in-memory preferences,
        // so a listener that reads back through getBaseConfiguration sees the new value even while
        // the disk write is still pending.
        notifyConfigurationSuccess(config);
    }

    public void saveBeaconData(List<Beacon2> beacons, Venue venue) {
        BeaconStorage beaconStorage = new BeaconStorage(this.context, venue);
        // Calls b() and then a(beacons) on a BeaconStorage for this venue; listeners are notified
        // afterwards.
        beaconStorage.b();
        beaconStorage.a(beacons);
        notifyBeaconSuccess(beacons);
    }

    public void saveConfiguration(CoreConfiguration config, Facility facility) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // The key includes the facility id, so the configurations of different facilities are kept
        // side by side.
        sharedPreferences.edit().putString(facilityToString(facility) + DATA_CONFIGURATION, Base64.encodeToString(config.serializeObject(), 0)).apply();

        notifyConfigurationSuccess(config);
    }

    public void saveDataVersion(VenueDataVersions versions, Venue venue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // versions must not be null: both toString() here and serializeObject() below dereference
        // it.
        Plog.v("Saving VenueDataVersions "+versions.toString());
        sharedPreferences.edit().putString(venueToString(venue) + DATA_VERSION, Base64.encodeToString(versions.serializeObject(), 0)).apply();
        // Goes through the notify method that is not synchronized; see notifyVenueVersionSuccess.
        notifyVenueVersionSuccess(versions);
    }

    /**
     * Writes a full map bitmap to <facility>/<mapId>/full_map/full, the path that
     * loadBitmap(String, ...) reads; it matches the RasterMap branch of storeMap.
     */
    public boolean saveFile(int mapId, Bitmap bitmap, Facility facility){
        File directory = context.getDir(facilityToString(facility), Context.MODE_PRIVATE);
        File mapDirectory = new File(directory,String.valueOf(mapId));
        File fullMapDir = new File(mapDirectory,"full_map");

        // mkdirs returns false both when it fails and when the directory already exists, so the
        // exists check separates the two; false is returned only when the directory is really
        // missing.
        if (!fullMapDir.mkdirs() && !fullMapDir.exists()) {
            return false;
        }

        String filename = "full";
        File file = new File (fullMapDir,filename);

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);
            // Re-encodes as JPEG at quality 90, a format that keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG,90,outputStream);
        } catch (IOException e) {
            Plog.w("Exception while saving file - "+e.getMessage());
            e.printStackTrace();
        }finally {
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Plog.w("Couldn't close file stream - "+e.getMessage());
                }
            }
        }

        return true;
    }

    public void saveForcedConfigurationsFacility(Facility facility) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // Passing null removes the forced facility, so getForcedConfigurationFacility returns null
        // afterwards.
        if (facility == null) {
            sharedPreferences.edit().remove(DATA_FORCED_FACILITY).apply();
        } else {
            sharedPreferences.edit().putString(DATA_FORCED_FACILITY, Base64.encodeToString(facility.serializeObject(), 0)).apply();
        }
    }

    /**
     * Calls b() and then a(graph) on a GraphStorage for the venue; unlike the beacon, POI and wall
     * savers it sends no notification.
     */
    public void saveGraphData(VenueGraph graph, Venue venue) {
        GraphStorage graphStorage = new GraphStorage(this.context, venue);
        graphStorage.b();
        graphStorage.a(graph);
    }

    public void saveLastDetectedInsideTime(Facility facility, long time) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // The key is "<facility id>LastTimeInsideFacility", which getLastDetectedInsideTime reads
        // back.
        sharedPreferences.edit().putLong(facilityToString(facility) + LAST_TIME_INSIDE_FACILITY, time).apply();
    }

    /****
     * Saves a list of all associated levels given a facility Id into storage
     * @param levelList List of levels
     * @param facility Facility level list is associated with
     */
    public void saveLevelList(List<Integer> levelList, Facility facility) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        Plog.v("Saving level list (" + levelList + ") to " + facilityToString(facility) + DATA_LEVEL_LIST);

        // Stored as a JSON array, for example [0,1,2]. Gson writes a null list as "null", which
        // getAvailableLevels then decodes to null rather than to an empty list.
        sharedPreferences.edit().putString(facilityToString(facility) + DATA_LEVEL_LIST, new Gson().toJson(levelList)).apply();
    }

     /**
      * Merges positions with the cache: the given positions come first and the cached ones follow,
      * so cached [A, B] with argument [C] stores [C, A, B]. The argument list itself is extended
      * with the cached entries. null removes the cache, because putString with null acts as
      * remove.
      */
     public void saveLocations(ArrayList<Position> positions) {
        if(positions == null){
            editor.putString(LOCATION_KEY, null);
            editor.commit();
        }else{
            Gson gson = new Gson();

            positions.addAll( getCachedLocations() );

            Type type = new TypeToken< List<Position> >() {
            }.getType();

            // Uses the shared editor with apply, while the null branch commits synchronously.
            editor.putString(LOCATION_KEY, gson.toJson(positions, type)).apply();
        }
    }

    /**
     * Replaces the venue's maintenance map with a JSON copy of map; values must be of types Gson
     * can serialize.
     */
    public void saveMaintenanceData(Venue venue, Map<String, Object> map) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        sharedPreferences.edit()
                .putString(venueToString(venue) + DATA_MAINTENANCE_MAP, new Gson().toJson(map, type)).apply();
    }

    /**
     * Counterpart of saveLevelList for the online list that getAllOnlineLevels reads.
     */
    public void saveOnlineLevelList(List<Integer> levelList, Facility facility) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        Plog.v("Saving level list (" + levelList + ") to " + facilityToString(facility) + DATA_ONLINE_LEVEL_LIST);

        sharedPreferences.edit().putString(facilityToString(facility) + DATA_ONLINE_LEVEL_LIST, new Gson().toJson(levelList)).apply();
    }


    public void savePoiData(List<Poi> pois, Venue venue) {
        PoiStorage poiStorage = new PoiStorage(this.context, venue);
        // Calls b() and then a(pois) on a PoiStorage for the venue before notifying listeners.
        poiStorage.b();
        poiStorage.a(pois);
        notifyPoiSuccess(pois);
    }

    /**
     * Appends one position to the end of the cached list, so cached [A, B] plus P stores [A, B,
     * P]; null removes the whole cache.
     */
    public void savePosition(Position position){
        if(position == null) {
            editor.putString(LOCATION_KEY, null);
            editor.commit();
        }else {
            Gson gson = new Gson();

            ArrayList<Position> positions = getCachedLocations();
            positions.add(position);
            Type type = new TypeToken<List<Position>>() {
            }.getType();
            editor.putString(LOCATION_KEY, gson.toJson(positions, type)).apply();
        }
    }

    public void saveUserSession(UserSession userSession) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder = gsonBuilder.excludeFieldsWithoutExposeAnnotation();

        // Only @Expose fields are written; getUserSession reads with the same setting, so the
        // round trip matches.
        String serializedUserSession = gsonBuilder.create().toJson(userSession, UserSession.class);

        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        sharedPreferences.edit().putString(DATA_USER_SESSION, serializedUserSession).apply();
    }

    public void saveWallData(List<Wall> walls, Venue venue) {
        WallStorage wallStorage = new WallStorage(this.context, venue);
        // Calls d() and then a(walls) on a WallStorage for the venue before notifying listeners.
        wallStorage.d();
        wallStorage.a(walls);
        notifyWallSuccess(walls);
    }

    public void setDaysSinceLastValidation(int numberOfDays){
        // Stored through the shared editor and committed synchronously.
        editor.putInt(DAYS_SINCE_LAST_VALIDATION,numberOfDays);
        editor.commit();
    }

    public void setLastSavedConfiguration(CoreConfiguration config) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        sharedPreferences.edit().putString(DATA_LAST_CONFIGURATION, Base64.encodeToString(config.serializeObject(), 0)).apply();
        // Also tells listeners, like the other configuration writers.
        notifyConfigurationSuccess(config);
    }

    public void setLastSelectedFacility(Facility facility) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }
        // null is stored as Integer.MIN_VALUE, which getLastSelectedFacility reads back as null.
        sharedPreferences.edit().putInt(DATA_LAST_FACILITY, facility != null ? facility.getFacilityId() : Integer.MIN_VALUE).apply();
    }

    public void setLastSelectedVenue(Venue venue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
        }

        // null is stored as Integer.MIN_VALUE, which getLastSelectedVenue reads back as null.
        sharedPreferences.edit().putInt(DATA_LAST_VENUE, venue != null ? venue.getVenueId() : Integer.MIN_VALUE).apply();
    }

    public void setLicenseLastCheckDate(long value){
        // The long is stored as given and read back by getLicenseLastCheckDate, whose default is
        // 0.
        editor.putLong(LICENSE_LAST_CHECK_DATE,value);
        editor.commit();
    }

    /**
     * Stores the validity and then sets the has-saved flag, so isLicenseValid stops defaulting to
     * true; both writes commit synchronously.
     */
    public void setLicenseValidation(boolean isValid){
        editor.putBoolean(IS_LICENSE_VALID,isValid);
        editor.commit();

        setSavedValueForIsLicenseValidated(true);
    }

    /**
     * Stores a map by type. A RasterMap object must be a Bitmap and is written to
     * <facility>/<key>/full_map/full; a TiledMap object must be a List<Float> of zoom levels,
     * saved under the facility id, key and DATA_MAP_ZOOMLEVELS. An object of the wrong class
     * throws ClassCastException, and any other type returns false with nothing written.
     */
    public boolean storeMap(Object map, Facility facility, DataType type, int key){

        if (type == DataType.RasterMap) {
            Bitmap bmp = (Bitmap) map;
            File directory = context.getDir(facilityToString(facility), Context.MODE_PRIVATE);
            File mapDirectory = new File(directory,String.valueOf(key));
            File fullMapDir = new File(mapDirectory,"full_map");

            // The same mkdirs and exists test as in saveFile.
            if (!fullMapDir.mkdirs() && !fullMapDir.exists()) {
                return false;
            }
            String filename = "full";
            File file = new File (fullMapDir,filename);

            FileOutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG,90,outputStream);
            } catch (FileNotFoundException e) {
                Plog.w("Warning : "+e);
            }finally {
                if(outputStream != null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Plog.w("Couldn't close file stream - "+e.getMessage());
                    }
                }
            }

            Plog.v("Stored raster bitmap");
        }else if (type == DataType.TiledMap) {

            // An unchecked cast: generics are erased at run time, so element types are not checked
            // here.
            List<Float> zoomLevels = (List<Float>) map;

            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(NAME_PREF, MODE_PREF);
            }

            Type listType = new TypeToken<List<Float>>() {
            }.getType();

            // For example facility 12 and key 3 give "123DataMapZoomLevels", which
            // getZoomLevels(3, facility) reads back.
            sharedPreferences.edit().putString(facilityToString(facility) + key + DATA_MAP_ZOOMLEVELS, new Gson().toJson(zoomLevels, listType)).apply();

            Plog.v("Stored zoom levels for tiled map");
        } else {
            return false;
        }

        return true;
    }


    public void storePackage(NetworkPackage networkPackage) {
        // Passes the package to a() on a fresh NetworkPackageStorage.
        new NetworkPackageStorage(this.context).a(networkPackage);
    }

    //Completely resets sharedPrefs
    public void wipe(){
        // clear() on a SharedPreferences editor takes effect before any puts in the same commit,
        // so a put left pending on the shared editor survives the wipe. Map image files in the app
        // directories are not touched.
        editor.clear();
        editor.commit();
    }

    /**
     * Loads <facility>/<name>/full_map/full, as written by saveFile and storeMap, subsampled for
     * the requested size; any failure is logged and gives null.
     */
    public Bitmap loadBitmap(String name, int reqWidth, int reqHeight, Facility facility){
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;

        try{
            File directory = context.getDir(facilityToString(facility), Context.MODE_PRIVATE);
            File mapDirectory = new File(directory, name);
            File subDir = new File(mapDirectory, "full_map");
            File file = new File(subDir, "full");

            fileInputStream = new FileInputStream(file);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // The first pass reads the bounds only but uses up the stream, so the file is closed
            // and reopened for the pixel pass.
            BitmapFactory.decodeStream(fileInputStream, null, o);
            fileInputStream.close();

            fileInputStream = new FileInputStream(file);
            o.inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);
            o.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeStream(fileInputStream, null, o);
        } catch(Exception e){
            Plog.w("Warning :"+e);
        } finally {
            if(fileInputStream != null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Plog.e("Couldn't close local bitmap stream :"+e);
                }
            }
        }
        // Same exact-size scaling rule as the resource overload.
        return reqHeight != 0 && reqWidth != 0 && bitmap != null ? Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false) : bitmap;
    }






    /**
     * tiles is optional: tiles[0] is the floor, tiles[1] and tiles[2] the x and y tile.
     * loadBitmap(7, f, 2, 10, 5) reads <f>/7/2/10_5, and with fewer than three values it reads
     * <f>/7/thumbnail/thumbnail, matching the layout extractAndSaveZipFile writes. A missing file
     * is logged and gives null.
     */
    public Bitmap loadBitmap(Integer mapId, Facility facility, Integer... tiles){
        Bitmap bitmap = null;
        String floor = null;
        FileInputStream fileInputStream = null;

        if(tiles.length<1) {
            floor = null;
        }else {
            floor = String.valueOf(tiles[0]);
        }

        try{
            File directory = this.context.getDir(facilityToString(facility), Context.MODE_PRIVATE);
            File mapId2 = new File(directory,String.valueOf(mapId));

            File file;
            Integer xTile = null;
            Integer yTile = null;

            // With fewer than three values these indexes throw; the exception is swallowed and
            // leaves y, and possibly x, null, which selects the thumbnail.
            try {
                xTile = tiles[1];
                yTile = tiles[2];
            } catch(Exception e){}

            if(xTile!=null && yTile != null){
                File floorSubDir = new File(mapId2,floor);
                file =new File(floorSubDir,xTile+"_"+yTile);
            }else {
                File floorSubDir = new File(mapId2,"thumbnail");
                file = new File(floorSubDir,"thumbnail");
            }

            fileInputStream = new FileInputStream(file);

            // Decodes at full resolution with default options, with no sampling or scaling.
            bitmap=BitmapFactory.decodeStream(fileInputStream);

        }catch(Exception e){
            Plog.w("Warning : "+e);
        }finally {
            if(fileInputStream != null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Plog.e("Couldn't close local bitmap stream : "+e);
                }
            }
        }

        return bitmap;
    }


    /**
     * Callback for storage events; T is the payload type for each DataType, for example List<Poi>
     * for VenuePoi, List<Wall> for VenueWalls and CoreConfiguration for FacilityConfiguration.
     * Calls arrive on background threads started for each listener, so implementations must move
     * any UI work to the main thread themselves.
     */
    public interface Listener<T> {
        void onFailure(DataType dataType, List<String> errors);

        /**
         * Also called with DataType.None and an Integer map id for map events.
         */
        void onSuccess(DataType dataType, T object);

        /**
         * Used for POI and wall saves that carried errors; warnings holds those error strings.
         */
        void onSuccessWithWarnings(DataType dataType, T object, List<String> warnings);
    }

}
