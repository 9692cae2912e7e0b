/*
 * Draws an app-wide banner from the messaging view model's UI state and reports taps back through
 * two callbacks. AppWideMessagingUI is the entry point: it lays out a row with a leading icon, a
 * column of text lines and a close control, and reports the message's action string or a
 * dismissal. Each text line takes its wording from a setting looked up by key. Colours come from
 * hex strings on the message, resolved through AppUtils with a colour resource passed in
 * alongside.
 */
@file:JvmName("AppWideMessagingUiKt")

package toolbar

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.base.AppWideMessagingViewModel
import com.norralix.android.base.model.AppWideMessage
import com.norralix.android.base.model.AppWideMessageText
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingString
import app.theme.avalonBold14
import app.theme.typography
import app.theme.xxsDisplay14
import app.session.AppUtils

@Composable
fun AppWideMessagingUI(state: AppWideMessagingViewModel.MessagingUIState, actionCallback: (String) -> Unit, dismissCallback: () -> Unit) {
    // With no message, nothing is composed at all, not even the animated container.
    val appWideMessage = state.appWideMessage ?: return
    val action = appWideMessage.action
    val context = LocalContext.current
    // The message's hex colour goes to AppUtils together with the yellow colour resource.
    val backgroundColour = AppUtils.parseHexWithColorResDefault(appWideMessage.backgroundColour, R.color.norralix_yellow, context)

    // Setting hidden to true animates the banner out rather than removing it at once. The message
    // must still be non-null for this to run.
    AnimatedVisibility(visible = !state.hidden) {
        // The banner is only clickable when the message carries an action
        val backgroundModifier = Modifier
            .background(backgroundColour)
            .let {
                if (action.isNotEmpty()) {
                    // The action string is handed to actionCallback unchanged.
                    it.noRippleClickable { actionCallback(action) }
                } else {
                    it
                }
            }

        // Passing true to semantics merges the children into one accessibility node, so the row is
        // announced with the action string as its description.
        Row(
            modifier = backgroundModifier
                .semantics(true) { contentDescription = action }
                .testTagModifier("MESSAGING_BACKGROUND"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LeadingIcon(message = appWideMessage, context = context)

            // A weight of 1f gives the text column all the width left between the two icons. This
            // keeps the close control pinned to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each line is composed on its own, so a line whose setting text is empty simply
                // drops out while the others still show.
                appWideMessage.textLines.forEach { text ->
                    AppWideMessagingText(textLine = text, context = context)
                }
            }

            DismissIcon(message = appWideMessage, dismissCallback = dismissCallback)
        }
    }
}

@Composable
fun AppWideMessagingText(textLine: AppWideMessageText, context: Context) {
    // orEmpty turns a missing setting into an empty string, so an unknown key and a blank value
    // both hide the line.
    val textSettingString = rememberSettingString(key = textLine.textSettingKey).orEmpty()

    if(textSettingString.isEmpty()) {
        return
    }

    val textColour = AppUtils.parseHexWithColorResDefault(textLine.textColour, R.color.textview_black, context)

    Text(text = textSettingString,
        modifier = Modifier
            .fillMaxWidth()
            .testTagModifier("MESSAGING_TEXT"),
        style = if (textLine.boldText) typography.avalonBold14.copy(color = textColour) else typography.xxsDisplay14.copy(color = textColour),
        textAlign = TextAlign.Center
    )
}

@Composable
fun RowScope.DismissIcon(message: AppWideMessage, dismissCallback: () -> Unit) {
    // A dismissPeriod of 0 shows no close control. Instead, an 8dp spacer keeps the text off the
    // row's end edge.
    if (message.dismissPeriod == 0) {
        Spacer(modifier = Modifier
            .width(8.dp)
        )

    } else {
        // Keyed on lightMode, so a new message with the other mode gets its own cross.
        val drawableResId = remember(message.lightMode) { if (message.lightMode) R.drawable.icn_cross_white else R.drawable.icn_cross }
        val icon = painterResource(id = drawableResId)

        // This setting supplies the close icon's content description.
        val closeText = rememberSettingString(key = "AppWideMessageCloseText")

        Image(
            painter = icon,
            contentDescription = closeText,
            modifier = Modifier
                .align(Alignment.Top)
                .noRippleClickable(onClick = dismissCallback)
                .padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 16.dp)
                .semantics { role = Role.Button }
                .testTagModifier("MESSAGING_CLOSE_ICON")
        )
    }
}

@Composable
fun LeadingIcon(message: AppWideMessage, context: Context) {
    // The icon is looked up by drawable name; nothing is shown when no such drawable exists
    val drawableResId = remember(message.iconName) { context.resources.getIdentifier(message.iconName, "drawable", context.packageName) }.takeIf { it != 0 } ?: return
    val icon = painterResource(id = drawableResId)

    Image(
        painter = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 16.dp)
            .testTagModifier("MESSAGING_ICON")
    )
}
