/*
 * Runs an app's startup sequence in a coroutine tied to the activity lifecycle: a settings update,
 * then an optional version-check dialog, then an optional policy screen. Each step suspends until
 * it is done, so the steps run strictly in that order. If any step throws or is cancelled, the
 * completion handler in onCreate closes the whole task. Subclasses can override
 * performStartupActions or launchStore to change the sequence or the store action.
 */
package com.cyrolor.framework.nnviews.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.dialogs.GooglePolicyContract
import session.AppContextHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.AppPreferences
import settings.NNSettings
import app.mapping.SettingsManager
import app.mapping.SynchronousSettings
import app.versioncheck.VersionCheck
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.system.exitProcess

abstract class NNStartupActivity : AppCompatActivity() {
    companion object {
        const val ZERO = 0
    }

    /**
     * This is registered as a property so it exists before the activity starts, as the Activity
     * Result API requires. Its result callback is empty.
     */
    val policyLauncher = registerForActivityResult(GooglePolicyContract()) {
    }

    suspend fun checkPolicyAcceptance() {
        val requiresPolicyAcceptance = NNSettings.NNSettingsBool("GooglePolicyAcceptanceRequired")
        val hasAcceptedPolicy = AppPreferences.getBoolean("IsGooglePrivacyAcceptanceRequired", false)
        // The screen is shown only when the setting asks for it and the stored flag is still
        // false.
        if (requiresPolicyAcceptance && !hasAcceptedPolicy) {
            // Suspends until the policy screen hands back the continuation
            suspendCancellableCoroutine<Unit> { continuation -> policyLauncher.launch(continuation) }
        }
    }


    open fun launchStore() {
        // Failures of startActivity, such as no app handling the store URL, are swallowed so the
        // caller carries on.
        try {
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(NNSettings.NNSettingsUrl("AndroidMarketUrl"))))
        } catch (e: Throwable) {
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launch carrying kill_app=true ends every activity in the task and then the process,
        // before any startup work runs.
        if (intent.getBooleanExtra("kill_app", false)) {
            finishAffinity()
            exitProcess(0)
        }

        // Opened from the launcher while the task is already running: keep the existing task
        if (!isTaskRoot
            && intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
            && Intent.ACTION_MAIN == intent?.action
        ) {
            finish()
            return
        }
        lifecycleScope.launchWhenCreated {
            // A fresh install waits for the synchronous settings download, and other run modes
            // take the SettingsManager path.
            val isFresh = AppContextHolder.getInstance().runMode == AppContextHolder.RunMode.FRESH_INSTALL
            performStartupActions(isFresh)
        }.invokeOnCompletion { cause ->
            cause?.also {
                // A non-null cause means startup failed or was cancelled, for example by a refused
                // mandatory update. The whole task is then closed, unless the activity is being recreated.
                if (!isChangingConfigurations) finishAffinity()
            }
        }
    }

    open suspend fun performStartupActions(waitForSettingsDownload: Boolean) {
        performSettingsUpdate(waitForSettingsDownload)
        performVersionCheck()
        checkPolicyAcceptance()
    }

    suspend fun performSettingsUpdate(waitForSettingsDownload: Boolean) {
        // Because this path is awaited, the version check and policy steps that follow read
        // settings only after it completes.
        if (waitForSettingsDownload) {
            SynchronousSettings.updateSettings()
        } else {
            SettingsManager.getInstance().updateSettingsFromServer()
        }
    }

    suspend fun performVersionCheck() {
        val check = VersionCheck.retrieveVersionCheck(false)
        // Only a result that needs a dialog suspends here. Any other result returns at once and
        // startup continues.
        if (check !is VersionCheck.VersionCheckResult.VersionCheckDialog) return
        suspendCancellableCoroutine<Unit> { continuation ->
            val onDismiss: (DialogInterface) -> Unit = {
                if (continuation.isActive) {
                    // Dismissing an optional update lets startup go on. Dismissing any other
                    // dialog result fails the coroutine, so the completion handler calls
                    // finishAffinity.
                    if (check is VersionCheck.VersionCheckResult.UpdateAvailable) {
                        continuation.resume(Unit)
                    } else {
                        continuation.resumeWithException(
                            CancellationException(
                                "App cannot continue without update"
                            )
                        )
                    }
                }
            }
            AlertDialog.Builder(this).apply {
                setTitle(NNSettings.NNSettingsString(
                        check.dialogTitleKey, "Update Available"))
                setMessage(check.changes.joinToString("\n"))
                setPositiveButton(
                    NNSettings.NNSettingsString(check.dialogPositiveKey, "Update now")
                ) { _, _ ->
                    launchStore()
                    // Because this cancels instead of resuming, tapping update always ends
                    // startup: the store opens and the completion handler closes the task.
                    continuation.cancel()
                }
                setOnDismissListener(onDismiss)
                // Only an optional update offers a way to continue, so other dialog results leave
                // just the update button or dismissal.
                if (check is VersionCheck.VersionCheckResult.UpdateAvailable) {
                    setNegativeButton(
                            NNSettings.NNSettingsString("AppUpdateAvailableCancelButton", "Not now")
                    ) { _, _ -> continuation.resume(Unit)
                    }
                }
            }.show()
        }
    }
}
