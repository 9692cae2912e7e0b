@file:JvmName("ProductDetailsInfoRowKt")

package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.dinNextRegular14
import app.theme.typography
import views.composable.ClickableTextData
import views.composable.FormattedClickableText
import com.norralix.android.R
import settings.NNSettingsString

@Composable
@JvmName("ProductDetailsInfoRow")
public fun ProductDetailsInfoRow(infoRowType: InfoRowType?, topPadding: Dp) {
    // A null row type renders nothing, so callers need not filter it out.
    if (infoRowType == null) return

    val drawable = remember(infoRowType) {
        // Icons are chosen by enum position: 0 is the bag pointer and 1 is the round UK flag.
        // Reordering the InfoRowType entries swaps the icons, and any entry past index 1 throws.
        // The remember key is infoRowType, so a new row type on recomposition picks its own icon.
        when (infoRowType.ordinal) {
            0 -> R.drawable.icn_yellow_bag_pointer_large
            1 -> R.drawable.icn_uk_flag_round
            else -> throw NoWhenBranchMatchedException()
        }
    }

    val clickableText = remember(infoRowType) {
        // The bold placeholder token is filled from the setting named by infoRowType.setting. Like
        // the icon, it is resolved again only when the row type changes.
        listOf(ClickableTextData("{PRODUCT_MESSAGE_INFO_BOLD_TEXT}", NNSettingsString(infoRowType.setting)))
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = topPadding,
                end = 16.dp,
                bottom = 32.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(drawable),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp)
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Every row type uses the same template key. Only the icon and the bold text vary
                // by type.
                FormattedClickableText(
                    NNSettingsString("PdpDeliveryOnlyAvailable"),
                    clickableText,
                    style = typography.dinNextRegular14,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
