/*
 * Static pass-throughs that create the native maintenance manager, queue beacon readings in native
 * code and ask it to send them to a server. Each public method calls one native method with the
 * same arguments.
 */
package com.brabevel.core.nativecore.wrappers;

public class MaintenanceHelper {
    static {
        // The native methods below cannot be called until this library is loaded.
        System.loadLibrary("multiplatform");
    }

    public native static void sendBeaconDataToServer();
    public native static void createMaintenanceManager(String maintenanceInfoJSON, String applicationId, String serverUrl, String host);
    public native static void uploadBeaconData(int beaconUUIDHigh, int beaconUUIDLow, float latitude, float longitude, int beaconMajor, int beaconMinor, int beaconFacilityId, float batteryLevel, float temperature, int floor, int type, int status, String beaconUUID, String extraField);

    /**
     * Passes the maintenance JSON, application id, server URL and host unchanged to native code.
     */
    public static void createNativeMaintenanceManager(String maintenanceInfoJSON, String applicationId, String serverUrl, String host)
    {
        createMaintenanceManager(maintenanceInfoJSON, applicationId, serverUrl, host);
    }

    /**
     * Triggers native sending of the beacon data queued so far.
     */
    public static void sendBeaconDataToNativeToSendToServer()
    {
        sendBeaconDataToServer();
    }

    /**
     * Forwards one beacon reading with all fourteen fields unchanged.
     */
    public static void uploadMaintenanceDataToNative(int beaconUUIDHigh, int beaconUUIDLow, float latitude, float longitude, int beaconMajor, int beaconMinor, int beaconFacilityId, float batteryLevel, float temperature, int floor, int type, int status, String beaconUUID, String extraField)
    {
        uploadBeaconData(beaconUUIDHigh, beaconUUIDLow, latitude, longitude, beaconMajor, beaconMinor, beaconFacilityId, batteryLevel, temperature, floor, type, status, beaconUUID, extraField);
    }
}
