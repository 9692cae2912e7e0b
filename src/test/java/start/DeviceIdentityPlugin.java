package start;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives Robolectric's device the identity every Android device has: an ANDROID_ID, which the app
 * reads while its Application starts (settings substitutions, device ids). Robolectric starts with
 * none, and this runs before the Application is created. Registered through META-INF/services.
 */
public final class DeviceIdentityPlugin implements TestEnvironmentLifecyclePlugin {
    public static final String ANDROID_ID = "5f2c0a9e1b7d4c36";

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString((ContentResolver) null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
