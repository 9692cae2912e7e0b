/*
 * Shows a bar with the first configured app-wide message that applies to the current screen, or
 * hides the bar when none applies. `bind` reads the message list from `SettingsStore` and picks a
 * message using `viewExclusionsForMessage`. It then builds one text line per message entry and
 * wires up the icon, close button and click actions. A dismiss time is stored in `Preferences`
 * under the message id, and a shared boolean preference records whether the bar is showing.
 */
package com.norralix.android.views.appwidemessage

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norralix.android.views.SFTextView
import com.norralix.android.views.appwidemessage.model.AppWideMessage
import com.norralix.android.views.appwidemessage.model.AppWideMessageList
import app.compose.extensions.appContext
import app.compose.extensions.postEvent
import app.util2.runAction
import databinding.AppWideMessageBinding
import app.util2.drawable
import app.util2.gone
import app.util2.orFalse
import app.util2.show
import app.util2.showIf
import fonts.FontUtils
import helpers.Preferences
import settings.SettingsStore
import settings.NNSettingsString

/**
 * Bar at the top of the screen showing the first configured app-wide message
 * that applies to the current screen.
 */
class AppWideMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this layout on first access, so child views exist only once `bind` touches the
     * binding.
     */
    private val binding by lazy { AppWideMessageBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * Set on every `bind`, including to null; `viewExclusionsForMessage` falls back to it when
     * called without an argument.
     */
    var currentMessage: AppWideMessage? = null

    /** Screens on which no app-wide message is shown */
    private val globalExclusionList: List<String> = SettingsStore.list("AppWideMessagesGlobalExclusionList", emptyList())

    /**
     * Kept in step with visibility: true when the bar is shown, false when it is hidden or
     * dismissed.
     */
    private fun setAppWideMessagePrefsValues(show: Boolean) {
        Preferences.putBoolean("app_wide_notification_showing", show)
    }

    fun bind(currentActivity: String) {
        val messageToShow = SettingsStore.obj<AppWideMessageList>("AppWideMessages", "")
            ?.appWideMessageList
            ?.firstOrNull { message ->
                val exclusions = viewExclusionsForMessage(message)
                // A message applies if the screen is in its included list, even when that screen
                // is also excluded. For example, with global exclusions ["Login"], a message
                // including "Login" is still chosen on Login, while one without it is skipped
                // there.
                message.includedList.contains(currentActivity) || !exclusions.contains(currentActivity)
            }
        currentMessage = messageToShow

        // A dismissed message stays hidden until its dismiss period has passed
        if (messageToShow != null && (!messageToShow.dismissible ||
                Preferences.getLong(messageToShow.id + "appWideMessage", 0L) == 0L ||
                Preferences.getLong(messageToShow.id + "appWideMessage", 0L) + messageToShow.dismissPeriod < System.currentTimeMillis())) {
            // Reached when the message isn't dismissible, has no stored dismiss time (read as 0),
            // or its dismiss time plus `dismissPeriod` is before now. For example, a message
            // dismissed at 1000 with period 500 appears again once the time passes 1500.
            setAppWideMessagePrefsValues(true)
            // Clears lines from any earlier `bind` so repeated calls don't stack text views.
            binding.appWideMessageTextContainer.removeAllViews()
            for (text in messageToShow.messages) {
                val container = binding.appWideMessageTextContainer
                val textView = SFTextView(context)
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.maxLines = 2
                // The line's text is looked up by settings key and parsed as HTML.
                textView.setText(Html.fromHtml(NNSettingsString(text.textSettingKey), Html.FROM_HTML_MODE_LEGACY))
                textView.textSize = text.textSize
                textView.setTextColor(text.textColourInt)
                // Any `fontType` other than DEMI or BOLD uses the third, default branch.
                textView.typeface = when (text.fontType) {
                    "DEMI" -> FontUtils.getTypeface(appContext(), 0, 1)
                    "BOLD" -> FontUtils.getTypeface(appContext(), 0, 3)
                    else -> FontUtils.getTypeface(appContext(), 0, 0)
                }
                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                // Each line carries its own action, separate from the whole bar's action set
                // below.
                textView.setOnClickListener { runMessageAction(text.action) }
                container.addView(textView)
            }

            val iconName = messageToShow.iconName
            // An empty icon name leaves the icon view untouched; a name with no matching `icn_`
            // drawable hides the icon.
            if (iconName.isNotEmpty()) {
                context.drawable("icn_$iconName")?.let {
                    binding.appWideMessageIcon.setImageDrawable(it)
                } ?: binding.appWideMessageIcon.gone()
            }

            val closeButton = binding.appWideMessageClose
            closeButton.showIf { messageToShow.dismissible }
            closeButton.setOnClickListener {
                // This timestamp is what the dismiss-period check in `bind` reads on later calls.
                Preferences.putLong(messageToShow.id + "appWideMessage", System.currentTimeMillis())
                gone()
                setAppWideMessagePrefsValues(false)
                postEvent(DismissedEvent())
            }
            setBackgroundColor(messageToShow.backgroundColourInt)
            setOnClickListener { runMessageAction(messageToShow.action) }
            show()
            Preferences.remove(messageToShow.id + "appWideMessage")
        } else {
            gone()
            setAppWideMessagePrefsValues(false)
        }
    }

    private fun runMessageAction(action: String) {
        // The Activity is taken from the context itself or from one `ContextThemeWrapper` level
        // down; otherwise the action is dropped.
        val activity = (context as? Activity ?: (context as? ContextThemeWrapper)?.baseContext) as? Activity
        if (activity != null) {
            runAction(activity, action)
        }
    }

    fun viewExclusionsForMessage(appWideMessage: AppWideMessage? = null): List<String> {
        val message = appWideMessage ?: currentMessage
        // Copies the global list so that adding per-message exclusions never alters it; with no
        // message, only the global list is returned.
        val exclusions = globalExclusionList.toMutableList()
        if ((message?.useExclusionList).orFalse()) {
            exclusions.addAll(message?.excludedList ?: emptyList())
        }
        return exclusions
    }

    companion object

    /** Posted when the user dismisses the message */
    class DismissedEvent
}
