/*
 * Compares the installed version with a remotely fetched version list and classifies it as up to
 * date, update available or upgrade required. The list is fetched synchronously, passing a JSON
 * file path and a last-update setting to the request. An upgrade-required result restarts the app
 * unless the caller turns that off. The async entry point runs the same check in a main-dispatcher
 * scope and hands the result to an optional callback.
 */
package app.versioncheck

import app.bridge.ActionProcessor
import app.mapping.SettingsManager
import app.util2.jsonFileDir
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.framework.nnsettings.versioncheck.model.Versions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import requests.ScrapeRequestFactory
import session.AppContextHolder
import settings.NNSettingsInt
import settings.NNSettingsLong
import settings.NNSettingsUrl
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

object VersionCheck : CoroutineScope {

    /**
     * Launches from this object run on the main dispatcher, under a supervisor job, so one failed
     * check does not cancel later ones.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    class UpgradeCancelledException : CancellationException("Performing upgrade, cancelling startup")
    class HardKillDismissedException : CancellationException("Dismissed hard kill alert")

    sealed class VersionCheckResult {
        object UpToDate : VersionCheckResult()

        /**
         * Carries the what's-new lines and the setting keys for the dialog's title and positive
         * button.
         */
        open class VersionCheckDialog(
            val changes: List<String>,
            val dialogTitleKey: String,
            val dialogPositiveKey: String
        ) : VersionCheckResult()

        class UpgradeRequired(changes: List<String>) :
            VersionCheckDialog(changes, "AppOutOfDateTitle", "AppOutOfDateUpdateButton")

        class UpdateAvailable(changes: List<String>) :
            VersionCheckDialog(changes, "AppUpdateAvailableTitle", "AppUpdateAvailableUpdateNowButton")
    }

    /**
     * Version check for a version of the app
     */
    suspend fun retrieveVersionCheck(forceRestart: Boolean = true): VersionCheckResult? {
        val versionCheckResult = ScrapeRequestFactory
            .init(Versions::class.java)
            .url(NNSettingsUrl("VersionCheckUrl"))
            .managed(
                AppContextHolder.getContext().jsonFileDir("VersionCheck.json"),
                NNSettingsLong("VersionCheckLastUpdate")
            )
            .sync()

        // A non-success response, or a success with a null body, yields null rather than a result.
        return (if (versionCheckResult is SyncResponse.Success) {
            (versionCheckResult.response as Versions?)?.let { versions ->
                val currentVersionNumber =
                    SettingsManager.getInstance().getVersionNumber(
                        NNSettingsInt("VersionCheckSplitLevel", 2),
                        '.'
                    )


                val currentVersion = versions.versions.find { thisVersion ->
                    thisVersion.versionNumber.equals(currentVersionNumber, true)
                }

                if (currentVersion == null) { //Local version not found in VersionCheck, and hence we cannot do any work on it.
                    VersionCheckResult.UpToDate
                } else {
                    // The first entry is taken as the latest, so list order decides it. An empty
                    // list cannot reach here, because a match was found.
                    val latestVersion = versions.versions.first()

                    // An inactive current version forces an upgrade even when it is also the first
                    // entry.
                    if (!currentVersion.isActive) { //Harsh kill
                        VersionCheckResult.UpgradeRequired(latestVersion.whatsNew)
                    } else if (currentVersion == latestVersion) { // At latest version
                        VersionCheckResult.UpToDate
                    } else{ // Install latest version
                        VersionCheckResult.UpdateAvailable(latestVersion.whatsNew)
                    }
                }
            }
        } else null).also { checkResult ->
            if (forceRestart && checkResult is VersionCheckResult.UpgradeRequired) {
                ActionProcessor.restartApp()
            }
        }
    }

    /**
     * Version check for a version of the app
     */
    fun retrieveVersionCheckAsync(callback: ((VersionCheckResult?) -> Unit)?) {
        // The callback runs on the main dispatcher. A null callback still performs the check,
        // including any forced restart.
        launch {
            callback?.invoke(retrieveVersionCheck())
        }
    }

}
