package start

import app.mapping.SettingsManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import settings.NNSettings
import stub.backend.StubServer
import java.io.File

/**
 * The program's start from the manifest's launcher activity, against the backend stand-in.
 * A settings download that fails: the app takes the bundled settings.
 * Each start is its own class, so it runs in its own JVM (a new process).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FallbackStartTest : StandInTest() {
    @Test
    fun failedSettingsDownloadTakesTheBundledSettings() {
        // The stand-in (up since before the Application started) goes down: the settings host refuses the connection.
        StubServer.stop()
        val screen = StartHarness.launch()

        // A value that only the bundled asset (src/main/assets/json/settings.json) holds.
        val bundled = JSONObject(File("src/main/assets/json/settings.json").readText()).getJSONArray("settings")
            .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .first { it.getString("type") == "string" && it.getString("value").isNotBlank() && "{" !in it.getString("value") }
        assertEquals(bundled.getString("value"), NNSettings.NNSettingsString(bundled.getString("name")))
        assertTrue(screen.path.toString(), screen.path.isNotEmpty())
        assertTrue(SettingsManager.getInstance() != null)
    }
}
