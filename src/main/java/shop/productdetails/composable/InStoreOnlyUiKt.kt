/*
 * Renders the in-store-only block of a product page: a header, a body line, then a primary and a
 * secondary call-to-action button. All visible text comes from named settings. Each button hands
 * the action string from its own setting to actionCallback, and the caller decides what that
 * string does. The four elements are emitted as siblings with no container of their own, so the
 * caller's parent layout arranges them.
 */
@file:JvmName("InStoreOnlyUiKt")

package shop.productdetails.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.avalonDemi16
import app.theme.dinNextRegular16
import app.theme.typography
import views.composable.ButtonStyle
import views.composable.ButtonType
import views.composable.CtaPrimaryButton
import views.composable.CtaSecondaryButton
import settings.NNSettingsString
import settings.compose.rememberSettingString

@Composable
public fun InStoreOnlyUI(actionCallback: (String) -> Unit) {
    // Header and body differ only in top padding and style: 40dp and demi weight for the header,
    // 8dp and regular weight for the body.
    val headerText = rememberSettingString("PDPInstoreOnlyHeader")
    Text(
        text = headerText,
        modifier = Modifier.padding(
            start = 16.dp,
            top = 40.dp,
            end = 16.dp
        ),
        style = typography.avalonDemi16
    )

    val bodyText = rememberSettingString("PDPInstoreOnlyBody")
    Text(
        text = bodyText,
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp
        ),
        style = typography.dinNextRegular16
    )

    val primaryText = rememberSettingString("PDPInstoreOnlyPrimaryCTAText")
    // The label is read at composition, but the action setting is read through NNSettingsString
    // only inside onClick, so it is looked up at the moment of the tap.
    CtaPrimaryButton(
        primaryText,
        ButtonType.BLACK,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 32.dp,
            end = 16.dp
        ),
        testTag = "PDP_INSTORE_ONLY_PRIMARY",
        onClick = { actionCallback(NNSettingsString("PDPInstoreOnlyPrimaryCTAAction")) }
    )

    val secondaryText = rememberSettingString("PDPInstoreOnlySecondaryCTAText")
    // Same pattern as the primary button, with its own action setting and test tag.
    CtaSecondaryButton(
        secondaryText,
        ButtonStyle.GREY,
        paddingValues = PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp
        ),
        testTag = "PDP_INSTORE_ONLY_SECONDARY",
        onClick = { actionCallback(NNSettingsString("PDPInstoreOnlySecondaryCTAAction")) }
    )
}
