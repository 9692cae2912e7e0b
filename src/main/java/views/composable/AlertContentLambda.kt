/*
 * Builds the body of an alert dialog as a callable object: the constructor captures every text,
 * flag and callback, and calling invoke() from a composable draws the content. invoke() first dims
 * the hosting dialog window. It then stacks an optional cancel button above a padded white panel,
 * which holds the title, the message with its checkbox options, and a button row chosen by style.
 * Cancel and checkbox clicks call onDismiss after their own callback, and both button rows receive
 * onDismiss as their click listener.
 */
package views.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import androidx.compose.ui.window.DialogWindowProvider
import model.AlertModel.Buttons.AlertStyle
import settings.NNSettingsString

/**
 * All inputs are read-only constructor properties, not Compose state, so changing what is shown
 * means building a new instance.
 */
class AlertContentLambda(
    private val showCancelButton: Boolean,
    private val onCancel: () -> Unit,
    private val onDismiss: () -> Unit,
    private val title: String,
    private val isTitleHeading: Boolean,
    private val message: String,
    private val checkboxOptionList: List<CheckboxOption>,
    private val defaultMaxLineNumber: Int,
    private val onCheckboxClick: (String) -> Unit,
    private val style: AlertStyle,
    private val primaryButtonText: String,
    private val onPrimaryButtonClick: () -> Unit,
    private val secondaryButtonText: String,
    private val onSecondaryButtonClick: () -> Unit,
    private val tertiaryButtonText: String,
    private val onTertiaryButtonClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Dim the content behind the dialog window
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.5f)

        // The outer column fills the width and centres its children, which places the cancel
        // button centred above the panel.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (showCancelButton) {
                // onCancel runs before onDismiss, so the caller learns of the cancellation before
                // the dialog is closed.
                AlertCancelButton {
                    onCancel()
                    onDismiss()
                }
            }
            // Modifier order matters here: the first 16dp horizontal padding stays outside the
            // white background as a side margin, while the 16dp vertical padding after background
            // falls inside the white area.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .background(color = colorResource(id = R.color.background_white))
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only an empty title is skipped; a whitespace-only title still renders an
                // (apparently blank) title row.
                if (title.length > 0) {
                    AlertTitle(
                        NNSettingsString(title, title),
                        isTitleHeading,
                    )
                }
                AlertBodyContent(
                    NNSettingsString(message, message),
                    checkboxOptionList,
                    defaultMaxLineNumber,
                    { option ->
                        onCheckboxClick(option)
                        // Picking any checkbox option also closes the alert, right after the
                        // option string is reported.
                        onDismiss()
                    },
                )
                // Both branches pass identical texts, callbacks and the onDismiss listener; only
                // the button-row composable differs.
                when (style) {
                    AlertStyle.Default -> {
                        AlertDefaultButtons(
                            primaryButtonText = primaryButtonText,
                            onPrimaryButtonClick = onPrimaryButtonClick,
                            secondaryButtonText = secondaryButtonText,
                            onSecondaryButtonClick = onSecondaryButtonClick,
                            tertiaryButtonText = tertiaryButtonText,
                            onTertiaryButtonClick = onTertiaryButtonClick,
                            buttonClickListener = { onDismiss() },
                        )
                        Unit
                    }

                    AlertStyle.Special -> {
                        AlertSpecialButtons(
                            primaryButtonText = primaryButtonText,
                            onPrimaryButtonClick = onPrimaryButtonClick,
                            secondaryButtonText = secondaryButtonText,
                            onSecondaryButtonClick = onSecondaryButtonClick,
                            tertiaryButtonText = tertiaryButtonText,
                            onTertiaryButtonClick = onTertiaryButtonClick,
                            buttonClickListener = { onDismiss() },
                        )
                        Unit
                    }
                }
            }
        }
    }
}
