/*
 * Reacts to a permission result: when granted, it hides the keyboard and opens a speech dialog
 * tied to the activity's recognition listener and a search cancel listener, while denial does
 * nothing.
 */
package com.norralix.android.search

import app.core.KeyboardUtils
import app.dialog.SpeechDialog
import app.search.SearchCancelListener
import permissions.PermissionCallback

class SpeechPermissionListener(private val activity: SearchActivity) : PermissionCallback {

    override fun onPermissionsGranted() {
        KeyboardUtils.hideKeyboard(activity, activity.baseBinding.root)

        val dialog = SpeechDialog(activity).showSpeechDialog()
        dialog.setSpecialEventsListener(activity.recognitionListener)
        dialog.setOnCancelListener(SearchCancelListener(activity))
        // The recognition listener is handed the newly shown dialog only after the dialog's
        // listeners are attached.
        activity.recognitionListener.onResetSpeech(dialog)
    }

    override fun onPermissionsDenied() {}
}
