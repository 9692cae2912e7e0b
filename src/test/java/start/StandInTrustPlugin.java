package start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stub.backend.Tls;

/**
 * Makes the backend stand-in's certificate the JVM's trust store before the Application is
 * created, since the app builds its HTTP client (and with it its trust manager) while it starts.
 * Registered through META-INF/services.
 */
public final class StandInTrustPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Tls.installTrustStore();
    }
}
