@file:JvmName("WishlistCtaKt")

package app.wishlist.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.wishlist.NotificationUpdate
import com.norralix.android.R
import com.norralix.android.wishlist.model.WishlistColour
import com.norralix.android.wishlist.model.WishlistResponseVariant
import settings.compose.rememberSettingString
import views.composable.ButtonType
import views.composable.CtaPrimaryButton

/**
 * The button label is looked up from the status's settingKey, and its look from the same status.
 */
@Composable
fun WishlistBottomSheetCTA(wishlistBottomSheetCTAStatus: NotificationUpdate, colour: WishlistColour?, variant: WishlistResponseVariant?, onClick: () -> Unit) {
    Row(modifier = Modifier.background(colorResource(R.color.background_white)).padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        WishlistCTA(textSetting = wishlistBottomSheetCTAStatus.settingKey, wishlistCtaDetails = getBottomSheetCTADetails(wishlistBottomSheetCTAStatus, colour, variant), onClick = onClick)
    }
}

// Maps the status, by its position in the enum, to the button's appearance
@Composable
private fun getBottomSheetCTADetails(wishlistBottomSheetCTAStatus: NotificationUpdate, colour: WishlistColour?, variant: WishlistResponseVariant?): WishlistCtaDetails =
    when (wishlistBottomSheetCTAStatus.ordinal) {
        // Ordinals 3, 6 and any above 8 get the default details: a yellow, enabled button with no
        // icon. Reordering NotificationUpdate changes which look each status gets.
        0 -> WishlistCtaDetails(buttonType = ButtonType.BLACK, trailingIconRes = R.drawable.icn_notification_bell_white, testTag = "WISHLIST_BOTTOMSHEET_NOTIFY_REMOVE_CTA")
        1 -> WishlistCtaDetails(buttonType = ButtonType.BLACK, isSpinning = true, trailingIconRes = R.drawable.icn_recycle_white, testTag = "WISHLIST_BOTTOMSHEET_ADDING_NOTIFICATION_CTA")
        2 -> WishlistCtaDetails(isSpinning = true, trailingIconRes = R.drawable.icn_recycle_black, testTag = "WISHLIST_BOTTOMSHEET_CTA")
        // The select-colour and select-size buttons stay disabled until a colour or a variant has
        // been chosen.
        4 -> WishlistCtaDetails(enabled = colour != null, testTag = "WISHLIST_BOTTOMSHEET_SELECT_COLOUR_CTA")
        5 -> WishlistCtaDetails(enabled = variant != null, testTag = "WISHLIST_BOTTOMSHEET_SELECT_SIZE_CTA")
        // This looks the same as ordinal 0 and differs only in its test tag.
        7 -> WishlistCtaDetails(buttonType = ButtonType.BLACK, trailingIconRes = R.drawable.icn_notification_bell_white, testTag = "WISHLIST_BOTTOMSHEET_NOTIFY_CTA")
        8 -> WishlistCtaDetails(buttonType = ButtonType.BLACK, isSpinning = true, trailingIconRes = R.drawable.icn_recycle_white, testTag = "WISHLIST_BOTTOMSHEET_REMOVING_NOTIFICATION_CTA")
        else -> WishlistCtaDetails()
    }

@Composable
fun WishlistCTA(textSetting: String, wishlistCtaDetails: WishlistCtaDetails, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // selectedState mirrors the button's own state through onStateChange. The 2dp border is always
    // drawn, and turns transparent when not selected, so the button keeps its size when it is
    // highlighted.
    var selectedState by remember { mutableStateOf(false) }
    val border = remember(selectedState) { if (selectedState) R.color.norralix_yellow else R.color.transparent }

    Box(modifier = modifier.border(2.dp, colorResource(border))) {
        CtaPrimaryButton(text = rememberSettingString(textSetting),
            buttonType = wishlistCtaDetails.buttonType,
            trailingIconRes = wishlistCtaDetails.trailingIconRes,
            spinning = wishlistCtaDetails.isSpinning,
            enabled = wishlistCtaDetails.enabled,
            testTag = wishlistCtaDetails.testTag,
            onStateChange = { selected -> selectedState = selected },
            onClick = onClick)
    }
}
