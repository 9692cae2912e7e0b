package com.brabevel.core.utils;

import shared.text.build.helper.ContentDescriptionHelper;

import android.os.Looper;

public class PointrHelper {
    /**
     * Returns true if the method is invoked by UI thread.
     * @return whether the current thread is the main thread
     */
    public static boolean calledOnUIThread() {
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }


    /**
     * Returns a string which can be used to identify a given deviceId on LocationSharing service
     * @param deviceId the device id, its first and last two characters are used
     * @param locationSharingIdentifier the location sharing identifier
     * @return the combined identifier
     */
    public static String deviceLocationSharingIdentifierForDeviceId(String deviceId, String locationSharingIdentifier) {
        // deviceId must hold at least two characters, otherwise substring throws. Example:
        // "abcdef" gives the prefix "abef". For "abc" the two ends overlap into "abbc".
        return ContentDescriptionHelper.concat(ContentDescriptionHelper.newBuilder(deviceId.substring(0, 2)).append(deviceId.substring(deviceId.length() - 2)).toString(), locationSharingIdentifier);
    }
}
