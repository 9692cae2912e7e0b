/*
 * Turns a launching Intent into an action string. actionFromIntent prefers push extras and a
 * parcelled notification button. It falls back to the Intent's data URI through actionFromData
 * when the extras are missing or carry nothing useful, and it reports the push to tracking and to
 * the analytics session along the way.
 */
package app.notifications

import android.content.Intent
import androidx.core.content.IntentCompat
import app.util2.orTrue
import actions2.SFActionManager
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.cyrolor.framework.nnnotifications.notifications.database.model.NotificationButton
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.tracking.trackers.TealiumTracker
import storage.JsonMapper

object NotificationIntents {

    /**
     * Returns the data URI text only when the Intent has a non-blank action and the URI is
     * recognised as an action; otherwise it returns null.
     */
    @JvmStatic
    fun actionFromData(intent: Intent): String? =
        intent
            .data
            ?.toString()
            ?.takeIf { intent.action?.isNotBlank() == true && SFActionManager.isAction(it) }

    fun actionFromIntent(intent: Intent?): String? {
        intent ?: return null

        val extras = intent.extras

        // Missing extras count as empty, so an Intent without extras goes straight to the data
        // URI.
        if (extras?.isEmpty().orTrue()) {
            return actionFromData(intent)
        }

        val message = extras?.getString("message")
        val data = extras?.getString("data")
        val id = extras?.getString("id")
        val nnFulldata = extras?.getString("fulldata")

        // When the mapper parses the full notification payload, it is tracked as an opened push
        // before any action is chosen.
        JsonMapper.`object`(nnFulldata.orEmpty(), Notification::class.java)
            ?.also { TealiumTracker.trackPushMessage(it, true) }

        val button = IntentCompat.getParcelableExtra(intent, "EXTRA_BUTTON", NotificationButton::class.java)

        // Extras with no message, data or id and no button still fall back to the data URI.
        if ((message.orEmpty() + data.orEmpty() + id.orEmpty()).isBlank() && button == null) {
            return actionFromData(intent)
        }

        val buttonData = button?.data.orEmpty()
        val buttonAction = button?.action

        // Priority is a button template first, so action "x?id={DATA}" with data "42" gives
        // "x?id=42". Next comes the push data, then the button's data. A value that is not an
        // action, or a message-only push, becomes the inbox action.
        val action = when {
            !buttonData.isBlank() && !buttonAction.isNullOrBlank() -> buttonAction.replace("{DATA}", buttonData)
            !data.isNullOrBlank() -> data
                .takeIf { SFActionManager.isAction(it) } ?: SFActionManager.buildAction("GOTO_INBOX")
            !buttonData.isBlank() -> buttonData
                .takeIf { SFActionManager.isAction(it) } ?: SFActionManager.buildAction("GOTO_INBOX")
            !message.isNullOrBlank() -> SFActionManager.buildAction("GOTO_INBOX")
            else -> null
        }

        // Analytics runs only for pushes with an id, message or data, and the interaction is
        // logged only when both id and data are present.
        if (id != null && id.isNotBlank() || message != null && message.isNotBlank()  || data != null && data.isNotBlank() ) {
            if( id != null && id.isNotBlank() && data != null && data.isNotBlank())
                Morelytics.trackMessageInteraction(id, data)

            try {
                // pushLaunch records whether an action was resolved. An IllegalStateException here
                // is swallowed so that the action is still returned.
                Morelytics.updateSession(
                    Options.Builder().pushId(id).pushLaunch(!action.isNullOrBlank()).build()
                )
            } catch (ignored: IllegalStateException) {
            }

        }

        return action
    }
}
