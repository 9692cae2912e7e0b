/*
 * Shows a full-screen empty state: a title, a message and a primary button. All three texts are
 * resolved from setting keys through `rememberSettingString`. The column is centred vertically,
 * left-aligned and inset 16dp on each side. The title and message carry the caller's test tags,
 * and a button tap is forwarded to `onClick`.
 */
@file:JvmName("WishlistNoContentLayoutKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingString
import views.composable.CtaPrimaryButton
import app.theme.mDisplay32
import app.theme.mText16
import app.theme.typography

@Composable
fun WishlistNoContentLayout(
    titleSetting: String,
    messageSetting: String,
    buttonSetting: String,
    titleTestTag: String,
    messageTestTag: String,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        // There is a 16dp gap below the title and 24dp below the message, and the button gets no
        // test tag.
        Text(text = rememberSettingString(titleSetting), modifier = Modifier.padding(bottom = 16.dp).testTagModifier(titleTestTag), style = typography.mDisplay32)
        Text(text = rememberSettingString(messageSetting), modifier = Modifier.padding(bottom = 24.dp).testTagModifier(messageTestTag), style = typography.mText16)
        CtaPrimaryButton(
            text = rememberSettingString(
                buttonSetting
            ),
            onClick = { onClick.invoke() })
    }

}
