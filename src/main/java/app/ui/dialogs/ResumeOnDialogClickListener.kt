/*
 * Resumes the waiting coroutine with true on any dialog button, then dismisses the dialog.
 */
package app.ui.dialogs

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnDialogClickListener(private val continuation: CancellableContinuation<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int){
        continuation.resume(true)
        dialog.dismiss()
    }
}
