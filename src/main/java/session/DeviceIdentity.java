/*
 * Reads the device's Settings.Secure android_id through the content resolver of the shared
 * application context.
 */
package session;

import android.provider.Settings;

public final class DeviceIdentity {
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), "android_id");
    }
}
