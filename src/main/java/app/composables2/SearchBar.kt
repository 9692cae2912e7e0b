/*
 * Draws the search page's text field as a rounded bar that takes the free width of the caller's
 * row. The field holds no text of its own: it shows searchText, and every edit, search, clear or
 * voice request goes out as a SearchEvent through callback. Typing only appears once the caller
 * sends an updated searchText back, so the caller must apply UpdateSearchText for the field to
 * change.
 */
@file:JvmName("SearchBarKt")

package app.composables2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.theme.mText16
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.search.SearchEvent
import settings.compose.rememberSettingString

/**
 * The search text field of the search page: a search icon, the text (with the
 * "SearchEditTextHint" placeholder while empty) and, at the end, the microphone while the text is
 * blank (starts a voice search) or a cross otherwise (clears the text). The keyboard's search key
 * hides the keyboard and searches the text.
 */
@Composable
fun RowScope.SearchBar(
    searchText: String,
    keyboardController: SoftwareKeyboardController?,
    callback: (event: SearchEvent) -> Unit
) {
    // One shape is shared by clip and border, so the fill and the outline follow the same corners.
    // With a 48dp height, the 24dp radius is half the height, which makes the ends fully round.
    val shape = RoundedCornerShape(24.dp)
    // weight comes from RowScope, so the bar fills whatever width its siblings in the parent row
    // leave.
    Row(
        modifier = Modifier
            .weight(1f)
            .height(48.dp)
            .clip(shape)
            .background(colorResource(R.color.standard_search_fill))
            .border(1.dp, colorResource(R.color.standard_search_border), shape)
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative: with a null contentDescription, accessibility services skip it.
        Image(painter = painterResource(id = R.drawable.icn_search), contentDescription = null)
        // The Box stacks the hint under the text field. Its weight lets the text area fill the
        // space between the search icon and the end icon.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The hint appears only when the text is empty. A text of spaces, such as "  ", hides
            // the hint, but the end icon below still shows the microphone because that check uses
            // isBlank.
            if (searchText.isEmpty()) {
                Text(
                    text = rememberSettingString("SearchEditTextHint"),
                    color = colorResource(R.color.standard_search_hint),
                    style = typography.mText16,
                )
            }
            // onValueChange only sends UpdateSearchText. On the search key, the keyboard is hidden
            // first and then TextSearch is sent. If keyboardController is null, only the search is
            // sent.
            BasicTextField(
                value = searchText,
                onValueChange = { callback(SearchEvent.SearchEventAction.UpdateSearchText(it)) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = typography.mText16,
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    keyboardController?.hide()
                    callback(SearchEvent.SearchEventAction.TextSearch)
                }),
            )
        }
        // isBlank is computed once per composition and used for both the icon and the click
        // lambda, so the picture and the action always match.
        val isBlank = searchText.isBlank()
        Image(
            painter = painterResource(id = if (isBlank) R.drawable.icn_microphone else R.drawable.icn_cross),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable {
                    // The microphone sends VoiceSearch and the cross sends ClearSearchText.
                    // Clearing only asks the caller, so the text stays until searchText comes back
                    // empty.
                    callback(if (isBlank) SearchEvent.VoiceSearch else SearchEvent.SearchEventAction.ClearSearchText)
                }
                .padding(12.dp),
        )
    }
}
