package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.backend.StubServer
import java.io.File

/**
 * The start command (tools/run-app.sh): starts the backend stand-in, then runs the app from the
 * manifest's launcher activity under Robolectric, follows the screens the app opens, writes a PNG
 * of the screen it comes to (target/screen.png, or -Dapp.screen=<file>) and prints the texts on it.
 *
 * -Dapp.start=<action or deep link> hands one of the app's own action strings (NN4MSF::CMD::args)
 * or a deep link to the launcher intent, so the app's own router takes it from there. Since each
 * run starts on a fresh device, a start also marks the app as already set up (no first run, no
 * onboarding), unless -Dapp.returning=false.
 *
 * Not matched by surefire's default includes: it runs only when named (-Dtest=AppLauncher).
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppLauncher {

    @Test
    fun run() {
        // -Dapp.log=true prints the app's Log output (android.util.Log) as it runs.
        if (System.getProperty("app.log").toBoolean()) org.robolectric.shadows.ShadowLog.stream = System.out
        val base = StubServer.start()
        println("[app] backend stand-in at $base")
        val start = System.getProperty("app.start")?.takeIf { it.isNotBlank() }
        val returning = System.getProperty("app.returning")?.toBoolean() ?: (start != null)
        if (returning) StartHarness.seedReturningUser()

        val intent = StartHarness.launcherIntent(start)
        println("[app] launching $intent" + (start?.let { " with start $it" } ?: ""))
        val screen = StartHarness.launch(intent)

        println("[app] went through: " + screen.path.joinToString(" -> "))
        screen.external.forEach { println("[app] outside the app: $it") }
        val activity = screen.activity ?: error("no activity started")
        println("[app] screen: ${screen.name}" + if (activity.isFinishing) " (finishing)" else "")

        val file = File(System.getProperty("app.screen", "target/screen.png"))
        StartHarness.writePng(activity, file)
        println("[app] screenshot: ${file.absolutePath}")
        println("[app] texts on screen:")
        StartHarness.texts(activity).forEach { println("  $it") }
        // -Dapp.views=true prints each shown view's place and size, and what makes a control unusable.
        if (System.getProperty("app.views").toBoolean()) print("[app] views:\n" + Screens.report())
        val backend = StubServer.requests()
        println("[app] backend requests (${backend.size}):")
        backend.forEach { println("  $it") }
        StubServer.unmatched().forEach { println("[app] unmatched: $it") }
    }
}
