/*
 * Holds the SDK configuration as one object with a field for each module section, filled from JSON
 * by the nested Builder. Builder.jsonObject sets up Gson with instance creators and boolean
 * adapters, parses the text into objectToBeBuilt, then records errors in errorList if parsing
 * fails or no valid SDK section is found. When shouldFillDefaults is true, the root object and
 * each registered section are made by their instance creators, so keys missing from the JSON keep
 * default values instead of null. Once built, a configuration can be copied, merged with another
 * one, overwritten with replace, or handed to ObjectFactory through mapToCoreConfiguration.
 */
package com.brabevel.core.configuration;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Primitives;
import com.brabevel.GsonAdapters;
import com.brabevel.core.dataaccess.models.BaseDataBuilder;
import com.brabevel.core.dataaccess.models.BaseDataModel;
import com.brabevel.core.dataaccess.models.DataErrors;
import com.brabevel.core.dependencyinjection.ObjectFactory;
import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.nativecore.wrappers.Plog;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.lang.reflect.Type;

@Singleton
public class CoreConfiguration extends BaseDataModel<CoreConfiguration> {
    @Expose
    @SerializedName("venueConfiguration")
    public VenueConfiguration venueConfiguration;

    @Expose
    @SerializedName("facilityConfiguration")
    public FacilityConfiguration facilityConfiguration;

    @Expose
    @SerializedName("sdkConfiguration")
    public SdkConfiguration sdkConfiguration;

    /**
     * The JSON key is "geofenceManagerConfiguration", but the Java field and its getter use the
     * shorter name geofenceManagerConfig.
     */
    @Expose
    @SerializedName("geofenceManagerConfiguration")
    public GeofenceManagerConfiguration geofenceManagerConfig;

    /**
     * The getter for this field is getPositionManagerConfig, which does not match the field name.
     */
    @Expose
    @SerializedName("positionManagerConfiguration")
    public PositionManagerConfiguration positionManagerConfiguration;

    @Expose
    @SerializedName("dataManagerConfiguration")
    public DataManagerConfiguration dataManagerConfiguration;

    @Expose
    @SerializedName("networkConfiguration")
    public NetworkConfiguration networkConfiguration;

    @Expose
    @SerializedName("locationSharingConfiguration")
    public LocationSharingConfiguration locationSharingConfiguration;

    @Expose
    @SerializedName("pathManagerConfiguration")
    public PathManagerConfiguration pathManagerConfiguration;

    @Expose
    @SerializedName("poiManagerConfiguration")
    public PoiManagerConfiguration poiManagerConfiguration;

    @Expose
    @SerializedName("pushManagerConfiguration")
    public PushManagerConfiguration pushManagerConfiguration;

    @Expose
    @SerializedName("userManagerConfiguration")
    public UserManagerConfiguration userManagerConfiguration;

    @Expose
    @SerializedName("userInterfaceConfiguration")
    public UserInterfaceConfiguration userInterfaceConfiguration;

    /**
     * Parses JSON into a CoreConfiguration and records problems in errorList, which comes from
     * BaseDataBuilder. Set shouldFillDefaults before calling jsonObject, because jsonObject reads
     * the flag when it builds the Gson instance.
     */
    public static class Builder extends BaseDataBuilder {
        /**
         * Off by default, so a plain parse leaves missing sections null.
         */
        public boolean shouldFillDefaults = false;

        /**
         * Returns this so it can be chained with jsonObject.
         */
        public Builder shouldFillDefaults(boolean shouldFillDefaults){
            this.shouldFillDefaults = shouldFillDefaults;
            return this;
        }

        @Override
        public CoreConfiguration build() {
            // The base build runs first, then the parsed object is returned cast to
            // CoreConfiguration.
            super.build();
            return (CoreConfiguration) objectToBeBuilt;
        }

        @Override
        public Builder jsonObject(String jsonObject) {
            // The null test runs first so that equals is never called on null. A literal "{}" is
            // treated like empty input, so an object with no keys is rejected here instead of
            // being parsed.
            if(jsonObject != null && !jsonObject.equals("{}") && !TextUtils.isEmpty(jsonObject)){
                try{
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // This creator is always registered, and the flag is passed through. With
                    // false, the root gets no default sections; with true, its sections are
                    // created up front and Gson overwrites only the keys present in the JSON.
                    gsonBuilder.registerTypeAdapter(CoreConfiguration.class, new CoreConfigurationInstanceCreator(shouldFillDefaults));

                    // Registering a creator for each nested section type makes Gson build those
                    // sections through their creators too. Fields missing inside a section then
                    // keep their defaults rather than being left unset.
                    if(shouldFillDefaults){
                        gsonBuilder.registerTypeAdapter(DataManagerConfiguration.class, new DataManagerConfiguration.DataManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(VenueConfiguration.class, new VenueConfiguration.VenueConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(FacilityConfiguration.class, new FacilityConfiguration.FacilityConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(GeofenceManagerConfiguration.class, new GeofenceManagerConfiguration.GeofenceManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(LocationSharingConfiguration.class, new LocationSharingConfiguration.LocationSharingConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(NetworkConfiguration.class, new NetworkConfiguration.NetworkConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(PathManagerConfiguration.class, new PathManagerConfiguration.PathManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(PoiManagerConfiguration.class, new PoiManagerConfiguration.PoiManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(PositionManagerConfiguration.class, new PositionManagerConfiguration.PositionManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(PushManagerConfiguration.class, new PushManagerConfiguration.PushManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(UserInterfaceConfiguration.class, new UserInterfaceConfiguration.UserInterfaceConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(UserManagerConfiguration.class, new UserManagerConfiguration.UserManagerConfigurationInstanceCreator());
                        gsonBuilder.registerTypeAdapter(SdkConfiguration.class, new SdkConfiguration.SdkConfigurationInstanceCreator());
                    }

                    // The boxed and primitive Boolean types are registered separately because Gson
                    // looks up adapters by exact type. Both Boolean and boolean fields therefore
                    // go through GsonAdapters.booleanAdapter.
                    gsonBuilder.registerTypeAdapter(Boolean.class, GsonAdapters.booleanAdapter);
                    gsonBuilder.registerTypeAdapter(Boolean.TYPE, GsonAdapters.booleanAdapter);

                    Gson gson = gsonBuilder.create();

                    // The cast to Type picks the fromJson overload that takes a Type. A malformed
                    // string throws JsonParseException here, before objectToBeBuilt is assigned.
                    Object obj = gson.fromJson(jsonObject,(Type) CoreConfiguration.class);
                    // CoreConfiguration is not a primitive, so Primitives.wrap returns the same
                    // class and the line is just a checked cast.
                    this.objectToBeBuilt = Primitives.wrap(CoreConfiguration.class).cast(obj);

                    CoreConfiguration config = (CoreConfiguration)this.objectToBeBuilt;
                    // The result is kept in objectToBeBuilt even when this check fails. The only
                    // sign of failure is the INVALID_DATA entry in errorList, so callers must
                    // check errors and not just test the built object for null.
                    if(config.getSdkConfiguration() == null || !config.getSdkConfiguration().isValid()){
                        errorList.add(DataErrors.INVALID_DATA);
                        Plog.e("Configuration is invalid, no valid SDK configuration found");
                    }
                }catch (JsonParseException e){
                    // Syntax errors are reported separately, as ERROR_JSON_FORMAT, so callers can
                    // tell badly formed text apart from well-formed but unusable data.
                    errorList.add(DataErrors.ERROR_JSON_FORMAT);
                    Plog.e("Cannot parse configuration, data is not in Json format - " + e.getMessage());
                }catch (Exception e){
                    // Any other runtime failure, for example from an adapter or an instance
                    // creator, is reported as INVALID_DATA.
                    errorList.add(DataErrors.INVALID_DATA);
                    Plog.e("Cannot parse configuration, exception occurred - " + e.getMessage());
                }
            } else {
                // Reached for null, empty or "{}" input. Nothing is parsed in that case, so
                // objectToBeBuilt is left as it was.
                errorList.add(DataErrors.INVALID_DATA);
                Plog.e("Cannot parse configuration, data is empty");
            }

            // Returns the builder whether or not parsing worked. Errors build up in errorList
            // across calls.
            return this;
        }
    }

    /**
     * Gson calls createInstance for the root object instead of using reflection. Because the flag
     * is fixed when the creator is constructed, every root instance made by one Gson object either
     * gets default sections or gets none.
     */
    public static class CoreConfigurationInstanceCreator implements InstanceCreator<CoreConfiguration> {
        public boolean shouldFillDefaults;

        public CoreConfigurationInstanceCreator(boolean shouldFillDefaults){
            this.shouldFillDefaults = shouldFillDefaults;
        }

        @Override
        public CoreConfiguration createInstance(Type type) {
            return new CoreConfiguration(shouldFillDefaults);
        }
    }

    /**
     * Makes a new configuration whose non-null sections come from each section's own copy(), while
     * null sections stay null. Each of the thirteen sections is copied. The copy starts from the
     * no-argument constructor, so no defaults are added to it.
     */
    public CoreConfiguration copy() {
        CoreConfiguration newConfig = new CoreConfiguration();

        // The null checks are needed because copy() is an instance method. A missing section would
        // otherwise throw NullPointerException.
        newConfig.sdkConfiguration = (this.sdkConfiguration != null) ? this.sdkConfiguration.copy() : null;
        newConfig.venueConfiguration = (this.venueConfiguration != null) ? this.venueConfiguration.copy() : null;
        newConfig.facilityConfiguration = (this.facilityConfiguration != null) ? this.facilityConfiguration.copy() : null;
        newConfig.dataManagerConfiguration = (this.dataManagerConfiguration != null) ? this.dataManagerConfiguration.copy() : null;
        newConfig.geofenceManagerConfig = (this.geofenceManagerConfig != null) ? this.geofenceManagerConfig.copy() : null;
        newConfig.locationSharingConfiguration = (this.locationSharingConfiguration != null) ? this.locationSharingConfiguration.copy() : null;
        newConfig.networkConfiguration = (this.networkConfiguration != null) ? this.networkConfiguration.copy() : null;
        newConfig.pathManagerConfiguration = (this.pathManagerConfiguration != null) ? this.pathManagerConfiguration.copy() : null;
        newConfig.poiManagerConfiguration = (this.poiManagerConfiguration != null) ? this.poiManagerConfiguration.copy() : null;
        newConfig.positionManagerConfiguration = (this.positionManagerConfiguration != null) ? this.positionManagerConfiguration.copy() : null;
        newConfig.pushManagerConfiguration = (this.pushManagerConfiguration != null) ? this.pushManagerConfiguration.copy() : null;
        newConfig.userInterfaceConfiguration = (this.userInterfaceConfiguration != null) ? this.userInterfaceConfiguration.copy() : null;
        newConfig.userManagerConfiguration = (this.userManagerConfiguration != null) ? this.userManagerConfiguration.copy() : null;

        return newConfig;
    }

    /**
     * Parcelable creator used by Android to read a configuration back from a Parcel. It delegates
     * to ObjectFactory.newObject with the class and the parcel.
     */
    public static final Parcelable.Creator<CoreConfiguration> CREATOR = new Parcelable.Creator<CoreConfiguration>() {
        @Override
        public CoreConfiguration createFromParcel(Parcel in) {
            return ObjectFactory.newObject(CoreConfiguration.class, in);
        }

        @Override
        public CoreConfiguration[] newArray(int size) {
            // Returns an array of the given length with every slot null, as Parcelable.Creator
            // requires.
            return new CoreConfiguration[size];
        }
    };

    //Gets
    public DataManagerConfiguration getDataManagerConfiguration() {
        return dataManagerConfiguration;
    }

    public FacilityConfiguration getFacilityConfiguration() {
        return facilityConfiguration;
    }

    public GeofenceManagerConfiguration getGeofenceManagerConfig() {
        return geofenceManagerConfig;
    }

    public LocationSharingConfiguration getLocationSharingConfiguration() {
        return locationSharingConfiguration;
    }

    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }

    public PathManagerConfiguration getPathManagerConfiguration() {
        return pathManagerConfiguration;
    }

    public PoiManagerConfiguration getPoiManagerConfiguration() {
        return poiManagerConfiguration;
    }

    /**
     * The getter name ends in Config, while the field name ends in Configuration.
     */
    public PositionManagerConfiguration getPositionManagerConfig() {
        return positionManagerConfiguration;
    }

    public PushManagerConfiguration getPushManagerConfiguration() {
        return pushManagerConfiguration;
    }

    public SdkConfiguration getSdkConfiguration() {
        return sdkConfiguration;
    }

    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        return userInterfaceConfiguration;
    }

    public UserManagerConfiguration getUserManagerConfiguration() {
        return userManagerConfiguration;
    }

    public VenueConfiguration getVenueConfiguration(){
        return venueConfiguration;
    }

    // Resolves the venue from the venue configuration
    public Venue resolveVenue() {
        // Returns null when there is no venue section or its identifier is null. For example, an
        // identifier of 12 gives new Venue(12).
        Integer venueId = getVenueConfiguration() != null ? getVenueConfiguration().getInternalIdentifier() : null;
        return venueId != null ? new Venue(venueId) : null;
    }

    // Resolves the facility from the facility configuration
    public Facility resolveFacility() {
        // Works the same way as resolveVenue: a null section or null identifier gives null, and
        // otherwise a Facility is built from the identifier.
        Integer facilityId = getFacilityConfiguration() != null ? getFacilityConfiguration().getInternalIdentifier() : null;
        return facilityId != null ? new Facility(facilityId) : null;
    }

    //Setters
    public void setFacilityConfiguration(FacilityConfiguration mFacilityConfiguration){
        this.facilityConfiguration = mFacilityConfiguration;
    }

    //setters
    public void setVenueConfiguration(VenueConfiguration venueConfiguration){
        this.venueConfiguration = venueConfiguration;
    }

    /**
     * Leaves every section null. copy() uses this constructor, and it is also the plain
     * construction path when no defaults are wanted.
     */
    public CoreConfiguration() {
    }

    /**
     * With true, default section objects are created straight away. This is the constructor
     * CoreConfigurationInstanceCreator calls, so Gson only overwrites sections whose keys appear
     * in the JSON.
     */
    public CoreConfiguration(boolean shouldFillDefaults) {
        if(shouldFillDefaults){
            createModuleConfigurationInstances();
        }
    }

    /**
     * Fills twelve sections from their instance creators. facilityConfiguration is not among them,
     * so it stays null unless the JSON supplies it.
     */
    private void createModuleConfigurationInstances(){
        // Each line builds a fresh creator and passes the section class as the Type argument, the
        // same way Gson would call it.
        venueConfiguration = (new VenueConfiguration.VenueConfigurationInstanceCreator()).createInstance(VenueConfiguration.class);
        sdkConfiguration = (new SdkConfiguration.SdkConfigurationInstanceCreator()).createInstance(SdkConfiguration.class);
        dataManagerConfiguration = (new DataManagerConfiguration.DataManagerConfigurationInstanceCreator()).createInstance(DataManagerConfiguration.class);
        geofenceManagerConfig = (new GeofenceManagerConfiguration.GeofenceManagerConfigurationInstanceCreator()).createInstance(GeofenceManagerConfiguration.class);
        locationSharingConfiguration = (new LocationSharingConfiguration.LocationSharingConfigurationInstanceCreator()).createInstance(LocationSharingConfiguration.class);
        networkConfiguration = (new NetworkConfiguration.NetworkConfigurationInstanceCreator()).createInstance(NetworkConfiguration.class);
        pathManagerConfiguration = (new PathManagerConfiguration.PathManagerConfigurationInstanceCreator()).createInstance(PathManagerConfiguration.class);
        poiManagerConfiguration = (new PoiManagerConfiguration.PoiManagerConfigurationInstanceCreator()).createInstance(PoiManagerConfiguration.class);
        positionManagerConfiguration = (new PositionManagerConfiguration.PositionManagerConfigurationInstanceCreator()).createInstance(PositionManagerConfiguration.class);
        pushManagerConfiguration = (new PushManagerConfiguration.PushManagerConfigurationInstanceCreator()).createInstance(PushManagerConfiguration.class);
        userInterfaceConfiguration = (new UserInterfaceConfiguration.UserInterfaceConfigurationInstanceCreator()).createInstance(UserInterfaceConfiguration.class);
        userManagerConfiguration = (new UserManagerConfiguration.UserManagerConfigurationInstanceCreator()).createInstance(UserManagerConfiguration.class);
    }

    /**
     * Logs the full toString output at verbose level, then registers this instance with
     * ObjectFactory under the CoreConfiguration class key. Returns this so the call can be chained
     * after build.
     */
    public CoreConfiguration mapToCoreConfiguration(){
        Plog.v("Mapping to core configuration - " + toString());
        ObjectFactory.mapClassToObject(CoreConfiguration.class, this);
        return this;
    }

    /**
     * Copies references, not copies, so afterwards this object and the argument share the same
     * section objects. A null section in the argument clears the matching section here. A null
     * argument throws NullPointerException, unlike merge.
     */
    public void replace(CoreConfiguration newCoreConfiguration) {
        this.sdkConfiguration = newCoreConfiguration.sdkConfiguration;
        this.venueConfiguration = newCoreConfiguration.venueConfiguration;
        this.facilityConfiguration = newCoreConfiguration.facilityConfiguration;
        this.dataManagerConfiguration = newCoreConfiguration.dataManagerConfiguration;
        this.geofenceManagerConfig = newCoreConfiguration.geofenceManagerConfig;
        this.locationSharingConfiguration = newCoreConfiguration.locationSharingConfiguration;
        this.networkConfiguration = newCoreConfiguration.networkConfiguration;
        this.pathManagerConfiguration = newCoreConfiguration.pathManagerConfiguration;
        this.poiManagerConfiguration = newCoreConfiguration.poiManagerConfiguration;
        this.positionManagerConfiguration = newCoreConfiguration.positionManagerConfiguration;
        this.pushManagerConfiguration = newCoreConfiguration.pushManagerConfiguration;
        this.userInterfaceConfiguration = newCoreConfiguration.userInterfaceConfiguration;
        this.userManagerConfiguration = newCoreConfiguration.userManagerConfiguration;
    }

    /**
     * Merges section by section for the sections listed below. A section that is null in the
     * argument leaves this one unchanged; a section null here takes the argument's object by
     * reference; if both are present, the section's own merge decides field by field.
     */
    public void merge(CoreConfiguration mergeConfiguration){
        // A null argument is a no-op, so callers can pass an optional override without checking it
        // first.
        if(mergeConfiguration == null){
            return;
        }

        // For example, if this object has an SDK section and the argument also has one,
        // sdkConfiguration.merge applies the argument's values onto the existing object.
        if(mergeConfiguration.sdkConfiguration != null){
            // When this side is null, the argument's object is adopted directly, and from then on
            // both configurations share it.
            if(sdkConfiguration != null){
                sdkConfiguration.merge(mergeConfiguration.sdkConfiguration);
            } else {
                sdkConfiguration = mergeConfiguration.sdkConfiguration;
            }
        }

        if(mergeConfiguration.venueConfiguration != null){
            if(venueConfiguration != null){
                venueConfiguration.merge(mergeConfiguration.venueConfiguration);
            } else {
                venueConfiguration = mergeConfiguration.venueConfiguration;
            }
        }

        if(mergeConfiguration.facilityConfiguration != null){
            if(facilityConfiguration != null){
                facilityConfiguration.merge(mergeConfiguration.facilityConfiguration);
            } else {
                facilityConfiguration = mergeConfiguration.facilityConfiguration;
            }
        }

        if(mergeConfiguration.dataManagerConfiguration != null){
            if(dataManagerConfiguration != null){
                dataManagerConfiguration.merge(mergeConfiguration.dataManagerConfiguration);
            } else {
                dataManagerConfiguration = mergeConfiguration.dataManagerConfiguration;
            }
        }

        if(mergeConfiguration.geofenceManagerConfig != null){
            if(geofenceManagerConfig != null){
                geofenceManagerConfig.merge(mergeConfiguration.geofenceManagerConfig);
            } else {
                geofenceManagerConfig = mergeConfiguration.geofenceManagerConfig;
            }
        }

        if(mergeConfiguration.locationSharingConfiguration != null){
            if(locationSharingConfiguration != null){
                locationSharingConfiguration.merge(mergeConfiguration.locationSharingConfiguration);
            } else {
                locationSharingConfiguration = mergeConfiguration.locationSharingConfiguration;
            }
        }

        if(mergeConfiguration.networkConfiguration != null){
            if(networkConfiguration != null){
                networkConfiguration.merge(mergeConfiguration.networkConfiguration);
            } else {
                networkConfiguration = mergeConfiguration.networkConfiguration;
            }
        }

        if(mergeConfiguration.pathManagerConfiguration != null){
            if(pathManagerConfiguration != null){
                pathManagerConfiguration.merge(mergeConfiguration.pathManagerConfiguration);
            } else {
                pathManagerConfiguration = mergeConfiguration.pathManagerConfiguration;
            }
        }

        if(mergeConfiguration.poiManagerConfiguration != null){
            if(poiManagerConfiguration != null){
                poiManagerConfiguration.merge(mergeConfiguration.poiManagerConfiguration);
            } else {
                poiManagerConfiguration = mergeConfiguration.poiManagerConfiguration;
            }
        }

        if(mergeConfiguration.positionManagerConfiguration != null){
            if(positionManagerConfiguration != null){
                positionManagerConfiguration.merge(mergeConfiguration.positionManagerConfiguration);
            } else {
                positionManagerConfiguration = mergeConfiguration.positionManagerConfiguration;
            }
        }

        if(mergeConfiguration.pushManagerConfiguration != null){
            if(pushManagerConfiguration != null){
                pushManagerConfiguration.merge(mergeConfiguration.pushManagerConfiguration);
            } else {
                pushManagerConfiguration = mergeConfiguration.pushManagerConfiguration;
            }
        }

        if(mergeConfiguration.userInterfaceConfiguration != null){
            if(userInterfaceConfiguration != null){
                userInterfaceConfiguration.merge(mergeConfiguration.userInterfaceConfiguration);
            } else {
                userInterfaceConfiguration = mergeConfiguration.userInterfaceConfiguration;
            }
        }
    }

    @Override
    public String toString() {
        // Builds text from six sections only: SDK, venue, facility, network, position manager and
        // geofence manager, each followed by a newline. If all six are null, the result is an
        // empty string. mapToCoreConfiguration logs this text.
        String outputString = "";

        if(sdkConfiguration != null){
            outputString += sdkConfiguration.toString() + "\n";
        }

        if(venueConfiguration != null){
            outputString += venueConfiguration.toString() + "\n";
        }

        if(facilityConfiguration != null){
            outputString += facilityConfiguration.toString() + "\n";
        }

        if(networkConfiguration != null){
            outputString += networkConfiguration.toString() + "\n";
        }

        if(positionManagerConfiguration != null){
            outputString += positionManagerConfiguration.toString() + "\n";
        }

        if(geofenceManagerConfig != null){
            outputString += geofenceManagerConfig.toString() + "\n";
        }

        return outputString;
    }

    @Override
    public boolean equals(Object other) {
        // If the object is compared with itself then return true
        if (other == this) {
            return true;
        }

        if (!(other instanceof CoreConfiguration)) {
            return false;
        }

        CoreConfiguration config = (CoreConfiguration) other;

        // EqualsBuilder compares all thirteen sections in turn using each section's equals, and
        // two null sections count as equal.
        return new EqualsBuilder()
                .append(sdkConfiguration, config.sdkConfiguration)
                .append(venueConfiguration, config.venueConfiguration)
                .append(facilityConfiguration, config.facilityConfiguration)
                .append(dataManagerConfiguration, config.dataManagerConfiguration)
                .append(geofenceManagerConfig, config.geofenceManagerConfig)
                .append(locationSharingConfiguration, config.locationSharingConfiguration)
                .append(networkConfiguration, config.networkConfiguration)
                .append(pathManagerConfiguration, config.pathManagerConfiguration)
                .append(poiManagerConfiguration, config.poiManagerConfiguration)
                .append(positionManagerConfiguration, config.positionManagerConfiguration)
                .append(pushManagerConfiguration, config.pushManagerConfiguration)
                .append(userInterfaceConfiguration, config.userInterfaceConfiguration)
                .append(userManagerConfiguration, config.userManagerConfiguration)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes twelve sections and leaves out sdkConfiguration. This still agrees with equals,
        // because objects that are equal on all thirteen sections are also equal on the twelve
        // hashed here.
        return  new HashCodeBuilder()
                .append(venueConfiguration)
                .append(facilityConfiguration)
                .append(dataManagerConfiguration)
                .append(geofenceManagerConfig)
                .append(locationSharingConfiguration)
                .append(networkConfiguration)
                .append(pathManagerConfiguration)
                .append(poiManagerConfiguration)
                .append(positionManagerConfiguration)
                .append(pushManagerConfiguration)
                .append(userInterfaceConfiguration)
                .append(userManagerConfiguration)
                .toHashCode();
    }
}
