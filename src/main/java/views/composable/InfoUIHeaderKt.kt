/*
 * Renders a full-width, 92dp-tall tappable header with a setting-driven title, an optional
 * subheading and a trailing arrow icon. A tap calls callback directly. The pressed Boolean from
 * clickStateModifier is stored in isSelected, which both texts and the arrow read. isExpanded only
 * chooses the colour of the thin top border.
 */
@file:JvmName("InfoUIHeaderKt")

package views.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextDecoration
import app.theme.typography
import app.theme.dinNextMedium16
import com.norralix.android.R
import app.compose.extensions.clickStateModifier
import app.compose.extensions.testTagModifier
import app.util2.then
import settings.compose.rememberSettingString

/** Common component that displays a clickable info header with an arrow icon */
@SuppressLint("ReturnFromAwaitPointerEventScope")
@Composable
fun InfoUIHeader(titleSetting: String, subheadingKey: String? = null, testTagKey: String = "", isExpanded: Boolean, callback: () -> Unit) {

    // If title is empty, don't display the header
    val headingLabel = rememberSettingString(titleSetting)
    // A null or empty title hides the whole header, including the subheading and the arrow.
    if (headingLabel.isNullOrEmpty()) return

    // Holds the press state and starts as false; clickStateModifier writes it, and the texts and
    // the arrow read it.
    val isSelected = remember { mutableStateOf(false) }

    // Get colours
    val borderColor = remember(isExpanded) { isExpanded.then { R.color.info_component_header_no_border } ?: R.color.info_component_header_border }

    // The outer background shows only through the 1dp top padding. That draws a top line in the
    // colour chosen from isExpanded, and the body colour fills everything below it.
    Column(modifier = Modifier.background(colorResource(borderColor)).padding(top = 1.dp).background(colorResource(R.color.info_component_header_body)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // clickable fires callback on tap, while clickStateModifier separately reports whether the
        // row is pressed.
        Row(modifier = Modifier.testTagModifier(testTagKey)
            .height(92.dp)
            .fillMaxWidth()
            .clickable { callback() }
            .clickStateModifier { if (it) isSelected.value = true else isSelected.value = false },
            verticalAlignment = Alignment.CenterVertically) {

            // weight(1f) gives the texts all the width left after the arrow, so a long subheading
            // wraps onto a new line instead of pushing the arrow out.
            FlowRow(modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)) {

                TextInfo(text = headingLabel, isSelected = isSelected.value)

                // Unlike the title, the subheading is shown as given and is not looked up as a
                // setting.
                subheadingKey?.let {
                    TextInfo(text = it, isSelected = isSelected.value)
                }
            }

            // The arrow switches drawables with the same press state that underlines the texts.
            Image(modifier = Modifier.padding(start = 16.dp), painter = painterResource(isSelected.value.then { R.drawable.icn_info_arrow_active } ?: R.drawable.icn_info_arrow), contentDescription = null)
        }
    }
}

/** One text of the header; underlined while the row is pressed, like the CTA buttons. */
@Composable
private fun TextInfo(text: String, isSelected: Boolean) {
    Text(
        text = text,
        style = typography.dinNextMedium16.copy(color = colorResource(R.color.textview_black)),
        textDecoration = if (isSelected) TextDecoration.Underline else null
    )
}
