/*
 * Stores one settings document through the same parse-and-store path a download uses, then checks
 * that each typed accessor reads it back. The accessors cover strings, urls, numbers, flags,
 * colours, JSON lists and maps, and request collections, including their placeholder substitution
 * and their defaults for missing or unreadable keys. storeSettings runs before every test, so each
 * test reads a freshly stored table in a fresh application.
 */
package settings

import app.mapping.RemoteConfig
import app.mapping.SettingsDatabaseHelper
import app.mapping.SettingsLoader
import app.mapping.SettingsManager
import app.network3.HttpMethod
import com.cyrolor.framework.nnsettings.settings.model.Settings
import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.JsonMapper
import java.util.Locale

/**
 * The settings accessors read what SettingsManager stored: the settings document is parsed as the
 * download parses it (the stand-in's wire format) and stored by SettingsLoader.replaceSettingsTable,
 * the path a successful download takes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsTestApp::class)
class NNSettingsAccessorsTest {

    /**
     * Twelve settings, matching settingsCount, with one or more per accessor type. CacheMillis is
     * above the Int range, BadNumber cannot be parsed, and {NAME}, {VERSION} and {LANG} are
     * placeholders that the accessors fill in.
     */
    private val document = """
        {"environmentId":"stub","environmentName":"Stand-in","settingsCount":12,"settings":[
          {"id":"1","type":"string","name":"Greeting","value":"Hello {NAME}, v{VERSION}","testGroup":0},
          {"id":"2","type":"url","name":"HomeScreen","value":"https://127.0.0.1/home?lang={LANG}","testGroup":0},
          {"id":"3","type":"integer","name":"MaxItems","value":"12","testGroup":0},
          {"id":"4","type":"integer","name":"CacheMillis","value":"3600000000","testGroup":0},
          {"id":"5","type":"integer","name":"BadNumber","value":"twelve","testGroup":0},
          {"id":"6","type":"boolean","name":"FeatureOn","value":"true","testGroup":0},
          {"id":"7","type":"float","name":"Ratio","value":"1.5","testGroup":0},
          {"id":"8","type":"colour","name":"BrandColour","value":"#FF0000","testGroup":0},
          {"id":"9","type":"json","name":"Tabs","value":"[\"new\",\"sale\"]","testGroup":0},
          {"id":"10","type":"json","name":"Labels","value":"{\"a\":\"Alpha {NAME}\"}","testGroup":0},
          {"id":"11","type":"collection","name":"APIBasket","value":"{\"url\":\"https://127.0.0.1/api/basket?v={VERSION}\",\"method\":\"POST\",\"headers\":{\"X-App\":\"1\"},\"cacheTime\":-1,\"parseUrl\":\"\",\"postString\":\"{}\"}","testGroup":0},
          {"id":"12","type":"string","name":"PlatformName","value":"android","testGroup":0}
        ]}
    """.trimIndent()

    @Before
    fun storeSettings() {
        // Each test has a fresh application; drop the shared objects made on the previous one.
        SettingsManager.instance = null
        SettingsDatabaseHelper.instance = null
        // With the Config annotation above, this is the SettingsTestApp made for the current test.
        val app = RuntimeEnvironment.getApplication()
        // SettingsManager reads three version segments ({BUILD} is the third).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "4.12.3"
        // A device always has an ANDROID_ID; Robolectric starts without one.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3")
        // The document is parsed into the same Settings model the download produces, so a change
        // to the wire format fails here.
        val settings = JsonMapper.objectOrThrow(document, Settings::class.java)
        // Checks that the top-level fields were read, so an empty parse fails here rather than as
        // a missing setting later.
        assertEquals("stub", settings.environmentId)
        // The store must report success, or every accessor below would fall back to its default
        // and the tests would only prove the defaults.
        assertTrue(SettingsLoader.replaceSettingsTable(settings))
    }

    @Test
    fun wireFormatOfTheUrlList() {
        // The list of settings urls travels as a JSON array under settingsUrls.
        val urls = JsonMapper.objectOrThrow("""{"settingsUrls":["https://127.0.0.1/settings/settings.php"]}""", SettingsUrls::class.java)
        assertEquals(listOf("https://127.0.0.1/settings/settings.php"), urls.settingsUrls)
    }

    @Test
    fun textAndUrls() {
        // {NAME} comes from the map given here; {VERSION} is filled from the versionName set
        // above, so "4.12.3" yields "4.12".
        assertEquals("Hello Ann, v4.12", NNSettingsString("Greeting", mapOf("{NAME}" to "Ann")))
        // A missing key with no default gives an empty string.
        assertEquals("", NNSettingsString("Missing"))
        assertEquals("fallback", NNSettingsString("Missing", "fallback"))
        // {LANG} becomes the default locale's language code, so the expected url is built at run
        // time rather than written out.
        assertEquals("https://127.0.0.1/home?lang=" + Locale.getDefault().language, NNSettingsUrl("HomeScreen"))
        // The type is part of the key: a url is not read as a string, nor a string as a url.
        assertEquals("", NNSettingsString("HomeScreen"))
        assertEquals("", NNSettingsUrl("Greeting"))
    }

    @Test
    fun numbersFlagsAndColours() {
        assertEquals(12, NNSettingsInt("MaxItems"))
        // A missing integer with no default gives -1.
        assertEquals(-1, NNSettingsInt("Missing"))
        // "twelve" cannot be parsed as a number, so the given default 5 is returned instead of -1.
        assertEquals(5, NNSettingsInt("BadNumber", 5))
        // 3,600,000,000 is above Int.MAX_VALUE (2,147,483,647), so it is only read correctly as a
        // Long.
        assertEquals(3_600_000_000L, NNSettingsLong("CacheMillis"))
        // getLong also reads a setting stored as type integer.
        assertEquals(12L, SettingsManager.getInstance().getLong("MaxItems", 0L))
        assertEquals(true, NNSettingsBool("FeatureOn"))
        assertEquals(false, NNSettingsBool("Missing"))
        // A delta of 0f makes this an exact float comparison.
        assertEquals(1.5f, NNSettingsFloat("Ratio"), 0f)
        assertEquals(-1f, NNSettingsFloat("Missing"), 0f)
        // The literal 0xFFFF0000 is a Long in Kotlin, so toInt() gives the signed ARGB Int for
        // #FF0000 at full alpha.
        assertEquals(0xFFFF0000.toInt(), NNSettingsColourInt("BrandColour"))
    }

    @Test
    fun jsonValuesAndCollections() {
        assertEquals(listOf("new", "sale"), NNSettingsList("Tabs", String::class.java))
        // A missing JSON list gives an empty list, not null.
        assertEquals(emptyList<String>(), NNSettingsList("Missing", String::class.java))
        // Substitutions also reach the string values inside a JSON map, so the {NAME} in "Alpha
        // {NAME}" is replaced.
        assertEquals(mapOf("a" to "Alpha Bo"), RemoteConfig.map<String, String>("Labels", mapOf("{NAME}" to "Bo")))

        val basket = NNSettingsCollection("APIBasket")
        assertEquals("APIBasket", basket.key)
        // Placeholders are filled in the collection's url too, so {VERSION} becomes 4.12.
        assertEquals("https://127.0.0.1/api/basket?v=4.12", basket.url)
        // The method string "POST" maps to the HttpMethod enum.
        assertEquals(HttpMethod.POST, basket.method)
        assertEquals(mapOf("X-App" to "1"), basket.headers)
        assertEquals("{}", basket.postString)
        // A collection that is not stored still returns an object: its url is empty and its method
        // falls back to GET.
        val missing = NNSettingsCollection("APIMissing")
        assertEquals("", missing.url)
        assertEquals(HttpMethod.GET, missing.method)
    }
}
