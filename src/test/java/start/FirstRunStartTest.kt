package start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import stub.backend.StubServer

/**
 * The program's start from the manifest's launcher activity, against the backend stand-in.
 * A first run: the launcher goes on to onboarding.
 * Each start is its own class, so it runs in its own JVM (a new process).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FirstRunStartTest : StandInTest() {
    @Test
    fun firstRunGoesToOnboarding() {
        StubServer.start()

        val screen = StartHarness.launch()

        assertTrue(screen.path.toString(), "com.norralix.android.onboarding.OnboardingActivity" in screen.path)
        UncaughtExceptionsPlugin.assertNone()
    }
}
