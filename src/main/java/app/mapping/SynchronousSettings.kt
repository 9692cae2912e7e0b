/*
 * Refreshes the app's settings table from remote servers when an update is due. updateSettings
 * checks whether an update is needed and stamps the update time. It then asks getSettingsUrls for
 * a list of candidate URLs and hands each in turn to downloadSettings until one succeeds. A
 * successful download replaces the settings table, stores the environment id and name, and posts
 * SettingsUpdatedEvent. A failed URL lookup posts SettingsFailedEvent instead.
 */
package app.mapping

import android.os.Build
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.framework.nnsettings.settings.model.Settings
import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls
import settings.NNSettings
import session.AppContextHolder
import session.DeviceIdentity
import app.env.EnvironmentSettings
import requests.ScrapeRequestFactory
import org.greenrobot.eventbus.EventBus
import app.core.KeyboardUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

object SynchronousSettings {

    /**
     * Returns true only when the call succeeds, the response holds more than five settings and
     * replaceSettingsTable accepts it; a response with five or fewer entries is rejected without
     * touching the stored table.
     */
    private suspend fun downloadSettings(url: String): Boolean {
        val request = ScrapeRequestFactory.init(Settings::class.java)
            .url(url)
            .timeout(NNSettings.NNSettingsLong("SettingsDownloadTimeout"))
            .disableFailedCallTracking(true)

        when (val response = request.sync()) {
            is SyncResponse.Success -> {
                response.response.let { settings ->
                    if (settings.getSettingsCount() > 5 && SettingsLoader.replaceSettingsTable(settings)) {
                        // The environment id written here is the value sent as env on the next URL
                        // request.
                        EnvironmentSettings.setEnvironmentId(settings.getEnvironmentId())
                        EnvironmentSettings.setEnvironmentName(settings.getEnvironmentName())
                        EventBus.getDefault().post(SettingsUpdatedEvent())
                        return true
                    } else {
                        return false
                    }
                }
            }
            is SyncResponse.Failure -> {
                return false
            }
        }
    }

    private suspend fun getSettingsUrls(): List<String> {
        // The map keeps insertion order, so the posted fields keep the order below; nn4mdeviceId
        // and deviceId both carry the same id.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["version"] = SettingsManager.getInstance().getVersionNumber(2, '.')
        params["androidId"] = DeviceIdentity.getAndroidId()
        params["nn4mdeviceId"] = KeyboardUtils.getNNDeviceId()
        params["deviceId"] = KeyboardUtils.getNNDeviceId()
        params["os"] = Build.VERSION.SDK_INT.toString()
        params["bundleId"] = AppContextHolder.context.packageName
        params["machine"] =
            Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL
        params["lang"] = Locale.getDefault().language
        params["env"] = EnvironmentSettings.getEnvironmentId()
        params["platform"] = NNSettings.NNSettingsString(
            "PlatformName", "android"
        )
        params["app_lang"] =
            SettingsManager.getInstance().getAppLanguageLocale().language
        val request = ScrapeRequestFactory.init(
            SettingsUrls::class.java
        )
            .url("https://settings.example/settings/activeURLs.php?app_id=" + AppContextHolder.context.packageName)
            .post(params)
            .timeout(NNSettings.NNSettingsLong("SettingsURLsDownloadTimeout"))
            .cache(
                TimeUnit.HOURS.toMillis(1),
                SettingsManager.SETTINGS_URLS_FILE
            )

        when (val response = request.sync()) {
            is SyncResponse.Success -> {
                return response.response.getSettingsUrls().map{
                    SettingsManager.getInstance().substituteCoreVariables(it)
                }
            }
            is SyncResponse.Failure -> {
                EventBus.getDefault().post(SettingsFailedEvent())
                // If the stored table has five or fewer rows, the same threshold downloadSettings
                // enforces, settings are loaded through SettingsLoader.loadSettings instead. The
                // empty list returned below then makes updateSettings return false.
                if (SettingsLoader.countRows("settings") <= 5) {
                    SettingsLoader.loadSettings()
                }
                return emptyList()
            }
        }
    }

    suspend fun updateSettings(forceUpdate: Boolean = false): Boolean {
        // Without forceUpdate, returns true early when SettingsManager reports that no update is
        // due.
        if (!forceUpdate && !SettingsManager.getInstance().shouldUpdateSettings()) {
            return true
        }

        // The time, in seconds, is stored before any request is made, so a run where every URL
        // fails still counts as the last update.
        SettingsManager.getInstance().settingsLastUpdated =
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        for(url in getSettingsUrls()){
            if(downloadSettings(url)){
                return true
            }
        }
        return false
    }
}
