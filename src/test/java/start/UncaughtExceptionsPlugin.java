package start;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The process's default handler for uncaught exceptions, as Android's runtime installs one before
 * the app starts: it keeps each exception (the start-up tests fail on any) and prints it, instead
 * of letting a crash reporter that finds no default handler end the test JVM with System.exit.
 * Registered through META-INF/services.
 */
public final class UncaughtExceptionsPlugin implements TestEnvironmentLifecyclePlugin {
    public static final List<Throwable> CRASHES = new CopyOnWriteArrayList<>();

    /** Fails the test if the app threw an uncaught exception so far. */
    public static void assertNone() {
        org.junit.Assert.assertTrue(CRASHES.toString(), CRASHES.isEmpty());
    }

    @Override
    public void onSetupApplicationState() {
        CRASHES.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            CRASHES.add(e);
            System.err.println("[app] uncaught exception on " + thread.getName());
            e.printStackTrace();
        });
    }
}
