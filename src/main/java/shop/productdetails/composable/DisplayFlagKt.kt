@file:JvmName("DisplayFlagKt")

package shop.productdetails.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.core.KeyboardUtils
import app.mapping.RemoteConfig
import app.theme.avalonDemi16
import app.theme.typography
import com.norralix.android.shop.productdetails.model.ColourScheme

@Composable
public fun DisplayFlag(text: String?, testTag: String = "") {
    // Null or empty text renders nothing, so callers can pass an absent flag without checking.
    if (text == null || text.length == 0) return

    // The key match ignores case. Keyed on text, so this lookup runs again when text changes.
    val colourKey = remember(text) {
        RemoteConfig.delegate.map("PDPColourMapping", emptyMap(), emptyMap(), String::class.java, String::class.java).entries.find {
            it.key.equals(text, true)
        }?.value
    }

    // Falls back to the default flag scheme when the mapped colour has no scheme of its own
    val flagColourScheme = remember(colourKey) {
        val colourSchemes = RemoteConfig.delegate.obj("ComposeFlagColourSchemes", "", ColourScheme::class.java)
        val list = colourSchemes?.colourScheme
        list?.find { it.name == colourKey } ?: list?.find { it.name == "FlagDefaultPDP" }
    }

    val textColor = remember(flagColourScheme) {
        // Keyed on the scheme, so the colour follows the scheme found for the current text.
        Color(KeyboardUtils.parseColour(flagColourScheme?.textColour))
    }

    Text(
        text = text,
        modifier = Modifier
            .testTagModifier(testTag)
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxWidth(),
        color = textColor,
        style = typography.avalonDemi16
    )
}
