/*
 * Ends the coroutine waiting on a version-check dialog when that dialog is dismissed.
 */
package app.ui.dialogs

import android.content.DialogInterface
import app.versioncheck.VersionCheck
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CancelDialogListener(private val continuation: CancellableContinuation<Boolean>, private val state: VersionCheck.VersionCheckResult.VersionCheckDialog): (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Acts only while the continuation is still waiting. A required upgrade cancels it with
        // HardKillDismissedException; any other dialog resumes it with true.
        if (continuation.isActive) {
            when (state) {
                is VersionCheck.VersionCheckResult.UpgradeRequired -> continuation.cancel(VersionCheck.HardKillDismissedException())
                else -> continuation.resume(true)
            }
        }
    }
}
