/*
 * Builds two click listeners. One finishes the policy activity with RESULT_OK only when the
 * acceptance box is checked; the other reports the picker choice and confirms before closing the
 * dialog.
 */
package app.ui.dialogs

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogController
import settings.NNSettingsString
import app.util2.toast
import com.cyrolor.framework.nnviews.activity.NNGooglePolicyActivity
import policy.GooglePolicyActivityBinding

fun View.OnClickListener(
    binding: GooglePolicyActivityBinding,
    activity: NNGooglePolicyActivity
) = View.OnClickListener {
    with(it) {
        if (binding.policyAcceptanceCheckbox.isChecked) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            // An unchecked box leaves the activity open and shows a long toast from the clicked
            // view.
            toast(NNSettingsString("GooglePolicyToastText"), Toast.LENGTH_LONG)
        }
    }
}

fun View.OnClickListener(
    dialog: DialogController,
    alertDialog: AlertDialog,
) = View.OnClickListener {
    // Call select only if items is not empty, then confirm and close the dialog.
    if (dialog.items.isNotEmpty()) dialog.onSelected?.invoke(dialog.binding().list.picker.selectedPosition)
    dialog.onConfirm?.invoke()
    // The dialog closes whether or not either callback is set.
    alertDialog.dismiss()
}
