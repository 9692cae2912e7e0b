/*
 * Fetches venue and global data from a local source or over the network, and routes each result
 * through a parse listener before it reaches the caller. Each retrieveVenue* method picks the
 * parse listener for its data type and then takes the offline or online path. Offline reads are
 * synchronous, while online ones build a URL from the registered CoreConfiguration and submit an
 * HTTP request to a NetworkCoordinator that is looked up lazily. Server replies are turned into a
 * single onDataRetrieved or onError call by processApiResponse or handleMapResponse. Map data
 * follows a separate path with no parse step.
 */
package com.brabevel.core.management;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.brabevel.HttpRequest;
import com.brabevel.ListenerAdapter;
import com.brabevel.NetworkCoordinator;
import com.brabevel.OnlineDataTask;
import com.brabevel.ConfigurationCallback;
import com.brabevel.LocalDataSource;
import com.brabevel.core.api.APIResponse;
import com.brabevel.core.api.ApiTypes.HttpMethodType;
import com.brabevel.core.api.ApiTypes.HttpPriority;
import com.brabevel.core.api.ApiTypes.HttpTaskType;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.List;

/**
 * A utility class to retrieve data from either local or online sources according to certain parameters
 */
@Singleton
public class DataRetriever {

    /**
     * Callback for one retrieval: data on success, a message on failure. The parse listeners
     * implement it too, so one can be chained in front of a caller's listener.
     */
    public interface Listener {
        void onDataRetrieved(Object data);

        void onError(String error);
    }

    @Dependency
    public LocalDataSource localDataSource;
    /**
     * Not set by the constructor; ensureNetworkCoordinator fills it on the first online request.
     */
    public NetworkCoordinator networkCoordinator;

    public Plog logger;

    public DataRetriever() {
        // Registers this instance with ObjectFactory under DataRetriever.class during
        // construction.
        ObjectFactory.mapClassToObject(DataRetriever.class, this);
        logger = new Plog();
    }

    /**
     * Base configuration is read only from local storage and has no online branch. The raw JSON is
     * built into a CoreConfiguration, and the builder's callback, not build()'s return value,
     * decides between onDataRetrieved and onError.
     */
    public void retrieveBaseConfiguration(final Listener listener) {

        Listener jsonMiddleman = new Listener() {
            @Override
            public void onDataRetrieved(Object object) {
                ConfigurationCallback parseCallback = new ConfigurationCallback() {
                    @Override
                    public void onSuccess(Object dataObject) {
                        Plog.i("Parsed base Core Configuration successfully - " + ((CoreConfiguration) dataObject).toString());
                        listener.onDataRetrieved(dataObject);
                    }

                    @Override
                    public void onSuccessWithWarnings(Object dataObject, List warnings) {
                        Plog.i("Parsed base Core Configuration successfully with warnings - " + ((CoreConfiguration) dataObject).toString());
                        listener.onDataRetrieved(dataObject);
                    }

                    @Override
                    public void onFailure(List errors) {
                        Plog.w("Cannot parse base Core Configuration from data");
                        listener.onError("Cannot parse base Core Configuration from data");
                    }
                };

                // Missing fields get defaults. Plain success and success with warnings both reach
                // the caller as success, and the warnings list is not forwarded.
                CoreConfiguration.Builder builder = new CoreConfiguration.Builder()
                        .shouldFillDefaults(true)
                        .jsonObject((String) object)
                        .addListener(parseCallback);
                builder.build();
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        };

        retrieveGlobalOffline(DataType.BaseConfiguration, jsonMiddleman);
    }

    public void retrieveVenueConfiguration(boolean online, Venue venue, final Listener listener) {

        // Every venue fetch has this shape: wrap the caller's listener in the parse listener for
        // the type, then fetch online or offline. Graph, walls, POIs, beacons and versions repeat
        // it.
        Listener parseIntoConfiguration = new ConfigurationParseListener(this, listener);

        if (online) {
            retrieveOnline(DataType.VenueConfiguration, venue, parseIntoConfiguration);
        } else {
            retrieveOffline(DataType.VenueConfiguration, venue, parseIntoConfiguration);
        }
    }
    public void retrieveVenueGraph(boolean online, Venue venue, final Listener listener) {
        Listener parseIntoGraph = new GraphParseListener(this, listener);

        if (online) {
            retrieveOnline(DataType.VenueGraph, venue, parseIntoGraph);
        } else {
            retrieveOffline(DataType.VenueGraph, venue, parseIntoGraph);
        }

    }
    public void retrieveVenueWalls(boolean online, Venue venue, final Listener listener) {
        Plog.i("Retrieving wall");

        Listener parseIntoWall = new WallParseListener(this, listener);

        if (online) {
            retrieveOnline(DataType.VenueWalls, venue, parseIntoWall);
        } else {
            retrieveOffline(DataType.VenueWalls, venue, parseIntoWall);
        }
    }
    public void retrieveVenuePois(boolean online, Venue venue, final Listener listener) {
        Plog.i("Retrieving poi");

        Listener parseIntoPOIs = new PoiParseListener(this, listener);

        if (online) {
            retrieveOnline(DataType.VenuePoi, venue, parseIntoPOIs);
        } else {
            retrieveOffline(DataType.VenuePoi, venue, parseIntoPOIs);
        }
    }
    public void retrieveVenueBeacons(boolean online, Venue venue, final Listener listener) {
        Plog.i("Retrieving beacons");
        Listener parseIntoBeacons = new BeaconParseListener(this, listener);

        if (online) {
            retrieveOnline(DataType.VenueBeacons, venue, parseIntoBeacons);
        } else {
            retrieveOffline(DataType.VenueBeacons, venue, parseIntoBeacons);
        }
    }

    public void retrieveVersions(boolean online, Venue venue, final Listener listener) {
        Plog.i("Retrieving version " + (online ? "online" : "offline"));

        Listener parseIntoVenueDataVersions = new VersionsParseListener(this, listener);

        if (online) {
            retrieveOnline(DataType.VenueDataVersions, venue, parseIntoVenueDataVersions);
        } else {
            retrieveOffline(DataType.VenueDataVersions, venue, parseIntoVenueDataVersions);
        }
    }


    /**
     * Static entry that passes an APIResponse to the given instance's private handler, which sends
     * exactly one onDataRetrieved or onError to listener.
     */
    public static void processApiResponse(DataRetriever ret, Listener listener, APIResponse response) {
        ret.handleResponse(listener, response);
    }

    private void handleResponse(Listener listener, APIResponse response) {
        handleApiResponse(response, listener);
    }

    public static void handleMapResponse(Listener listener, APIResponse response) {
        checkMapResponse(listener, response);
    }

    /**
     * Unlike handleApiResponse, a successful map response passes the raw body object on rather
     * than a JSON string. Every failure gets the same generic message, whatever its status.
     */
    public static void checkMapResponse(Listener listener, APIResponse response) {

        if (response == null) {
            Plog.w("Map response is null.");
            listener.onError("Invalid data");
            return;
        }

        Plog.i("Checking status of server response");

        if (response.isSuccessful()) {
            Plog.i("Server response is success. Returning raster maps.");

            if (response.getBody() == null) {
                Plog.e("onDataRetrieved: Invalid body");
                listener.onError("Failed to retrieve data.");
            } else {
                listener.onDataRetrieved(response.getBody());
            }
        } else {
            Plog.w("Server response is failure.");
            listener.onError("Failed to retrieve data.");
        }
    }

    /**
     * Reads synchronously on the calling thread. A Resources.NotFoundException is swallowed and
     * treated like a null result, so both end in onError with "Missing " plus the type. venue is
     * null for global data.
     */
    private void retrieveOffline(DataType type, Venue venue, Listener listener) {
        Plog.i("Processing offline for " + type);

        Object data = null;
        try {
            data = localDataSource.getData(type, venue);
        } catch (Resources.NotFoundException e) {
        }

        if (data != null) {
            listener.onDataRetrieved(data);
        } else {
            listener.onError("Missing " + type.toString());
        }
    }

    /**
     * Assigns only while the field is null, so a coordinator once found is reused and a null
     * lookup is tried again on the next call.
     */
    private void ensureNetworkCoordinator() {
        if (networkCoordinator == null) {
            networkCoordinator = Injector.objectForClass(NetworkCoordinator.class);
        }

    }

    public void retrieveMap(Venue venue, Facility facility, int facilityLevel, DataType mapDataType, String requestUrl, boolean online, Listener mapDataListener) {
        if (online) {
            retrieveOnlineMap(requestUrl, mapDataType, mapDataListener, facility);
        } else {
            retrieveLocalMap(venue, facility, facilityLevel, mapDataType, mapDataListener);
        }
    }

    private void retrieveOnlineMap(String requestUrl, DataType mapDataType, Listener mapDataListener, Facility facility) {

        HttpRequest request = null;
        HttpPriority taskPriority = HttpPriority.NORMAL_PRIORITY;

        // Raster maps are fetched as a plain download at highest priority. Every other map type is
        // a tile-archive task at normal priority, tagged with the facility id, so facility must be
        // non-null in that case.
        if (mapDataType == DataType.RasterMap) {
            taskPriority = HttpPriority.HIGHEST_PRIORITY;
            request = new HttpRequest(requestUrl, null, HttpMethodType.HTTP_GET, HttpTaskType.DOWNLOAD_TASK);
        } else {
            request = new HttpRequest(requestUrl, null, HttpMethodType.HTTP_GET, HttpTaskType.TILE_ARCHIVE_TASK, facility.getFacilityId());
        }

        ensureNetworkCoordinator();

        if (networkCoordinator == null) {
            Plog.e("Couldn't access Network Coordinator, can't process online");
            mapDataListener.onError("Couldn't access Network Coordinator, can't process online");
            return;
        }

        networkCoordinator.submit(request, taskPriority, false, ListenerAdapter.create(mapDataListener));

    }

    private void retrieveLocalMap(Venue venue, Facility facility, int facilityLevel, DataType mapDataType, Listener mapDataListener) {
        Plog.v("Get local map for " + facilityLevel + " and facility " + facility);

        Object data = null;

        // A missing resource is logged and then falls through to the null-data error below.
        try {
            data = localDataSource.getMapData(mapDataType, venue, facility, facilityLevel);
        } catch (Resources.NotFoundException e) {
            Plog.e("Cannot find local map for " + venue + ", " + facility + ", level " + facilityLevel);
        }

        if (data != null) {
            mapDataListener.onDataRetrieved(data);
        } else {
            // venue and facility must be non-null here, because their ids are read to build the
            // message.
            mapDataListener.onError("No map data found for venue " + venue.getVenueId() + " facility " + facility.getFacilityId() + " level " + facilityLevel);
        }
    }

    /**
     * Builds the request URL from configuration, then submits a high-priority GET data task that
     * carries both this retriever and listener.
     */
    private void retrieveOnline(DataType type, Venue venue, Listener listener) {
        Plog.i("Process online - type (" + type + ") - venue (" + (venue == null ? "none" : venue.getVenueId() + ")"));

        // If no CoreConfiguration has been registered yet, the call ends in onError and no request
        // is sent.
        CoreConfiguration coreConfiguration = Injector.findObjectForClass(CoreConfiguration.class);

        if (coreConfiguration == null) {
            Plog.e("Core configuration is not available, cannot process online for " + type.toString());
            listener.onError("Core configuration is not available, cannot process online for " + type.toString());
            return;
        }

        String baseUrl = coreConfiguration.getSdkConfiguration().getBaseUrl();

        // One trailing slash is trimmed from the base and one leading slash from the API path, so
        // exactly one slash joins them. For example, "host/" and "/venues" give "host/venues".
        // Both strings must be non-empty, because charAt is read with no length check.
        if (baseUrl.charAt(baseUrl.length() - 1) == '/') {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }

        String apiUrl = coreConfiguration.getDataManagerConfiguration().getUrlString(type);

        if (apiUrl.charAt(0) == '/') {
            apiUrl = apiUrl.substring(1);
        }

        String requestUrl = baseUrl + "/" + apiUrl;

        char placeHolder = '?';

        // If the path already has a query string, the venue parameter is joined with & instead of
        // ?. For venue id 7, "host/venues?lang=en" becomes
        // "host/venues?lang=en&venueInternalIdentifier=7".
        if (requestUrl.contains("?")) {
            placeHolder = '&';
        }

        if (venue != null) {
            requestUrl = requestUrl + placeHolder + "venueInternalIdentifier=" + venue.getVenueId();
        }

        // Every space is removed, including any inside the venue id or query values, rather than
        // encoded.
        if (requestUrl.contains(" ")) {
            Plog.w("URL should not contain space, will clean");
            requestUrl = requestUrl.replace(" ", "");
        }


        HttpRequest request = null;
        HttpPriority taskPriority = HttpPriority.HIGH_PRIORITY;

        request = new HttpRequest(requestUrl, null, HttpMethodType.HTTP_GET, HttpTaskType.DATA_TASK);

        ensureNetworkCoordinator();

        if (networkCoordinator == null) {
            Plog.e("Couldn't access Network Coordinator, can't process online");
            listener.onError("Couldn't access Network Coordinator, can't process online");
            return;
        }

        OnlineDataTask onlineDataTask = OnlineDataTask.create(this, listener);
        networkCoordinator.submit(request, taskPriority, false, onlineDataTask);
    }

    /**
     * On success with a body, the whole APIResponse, not just its body, is serialized back to JSON
     * with Gson, so the listener receives a String. On failure, a missing status gives the generic
     * message, a positive code passes on the server's own message, and a zero or negative code
     * also gives the generic message.
     */
    private void handleApiResponse(APIResponse response, Listener listener) {

        if (response == null) {
            listener.onError("Invalid data");
            return;
        }

        if (response.isSuccessful()) {

            if (response.getBody() == null) {
                Plog.e("onDataRetrieved: Invalid body");
                listener.onError("Failed to retrieve data.");
            } else {
                listener.onDataRetrieved(new Gson().toJson(response, APIResponse.class));
            }
        } else {
            Plog.w("Server response is failure. Disregarding...");

            if (response.getStatus() == null) {
                Plog.e("onDataRetrieved: No status");
                listener.onError("Failed to retrieve data.");
            } else if (response.getStatus().getCode().intValue() > 0) {
                Plog.e("onDataRetrieved: There's been an error");
                listener.onError(response.getStatus().getMessage());
            } else {
                Plog.e("onDataRetrieved: There's been an error");
                listener.onError("Failed to retrieve data.");
            }


        }
    }

    /**
     * Global data has no venue, so the offline lookup is given null.
     */
    private void retrieveGlobalOffline(DataType type, Listener listener) {
        retrieveOffline(type, null, listener);
    }
}
