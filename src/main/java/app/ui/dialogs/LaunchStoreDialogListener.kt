/*
 * Opens the store when the dialog button is clicked and stops the waiting coroutine.
 */
package app.ui.dialogs

import android.content.DialogInterface
import app.versioncheck.VersionCheck
import com.cyrolor.framework.nnviews.activity.NNStartupActivity
import kotlinx.coroutines.CancellableContinuation

class LaunchStoreDialogListener(private val activity: NNStartupActivity, private val continuation: CancellableContinuation<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int){
        activity.launchStore()
        // Cancelling with UpgradeCancelledException ends the waiting coroutine with an error
        // instead of letting it continue.
        continuation.cancel(VersionCheck.UpgradeCancelledException())
        dialog.dismiss()

    }
}
