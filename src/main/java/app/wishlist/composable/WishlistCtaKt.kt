/*
 * Draws the wishlist bottom sheet's call-to-action button. WishlistBottomSheetCTA puts it in a
 * white, padded row. It takes the label from the settings key carried by the NotificationUpdate
 * status. getBottomSheetCTADetails turns the same status into button type, spinner, icon, enabled
 * flag and test tag. WishlistCTA hands those details to CtaPrimaryButton and keeps a local
 * selected flag, fed by onChanged, that switches a 2dp border between yellow and transparent.
 */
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

@Composable
fun WishlistBottomSheetCTA(wishlistBottomSheetCTAStatus: NotificationUpdate, colour: WishlistColour?, variant: WishlistResponseVariant?, onClick: () -> Unit) {
    Row(modifier = Modifier.background(colorResource(R.color.background_white)).padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The label and the look both come from the one status. A new NotificationUpdate value
        // therefore needs a settingKey, plus a branch below if the default yellow look is wrong
        // for it.
        WishlistCTA(textSetting = wishlistBottomSheetCTAStatus.settingKey, wishlistCtaDetails = getBottomSheetCTADetails(wishlistBottomSheetCTAStatus, colour, variant), onClick = onClick)
    }
}

// Maps the status to the button's appearance
@Composable
private fun getBottomSheetCTADetails(wishlistBottomSheetCTAStatus: NotificationUpdate, colour: WishlistColour?, variant: WishlistResponseVariant?): WishlistCtaDetails =
    when (wishlistBottomSheetCTAStatus) {
        // Any status not listed gets the default details: a yellow, enabled button with no icon.
        NotificationUpdate.ADDED_NOTIFICATION -> WishlistCtaDetails(buttonType = ButtonType.BLACK, trailingIconRes = R.drawable.icn_notification_bell_white, testTag = "WISHLIST_BOTTOMSHEET_NOTIFY_REMOVE_CTA")
        // The spinning states on black buttons pair the spinner with a white recycle icon.
        // ADDING_TO_BAG below stays yellow and uses the black icon instead.
        NotificationUpdate.ADDING_NOTIFICATION -> WishlistCtaDetails(buttonType = ButtonType.BLACK, isSpinning = true, trailingIconRes = R.drawable.icn_recycle_white, testTag = "WISHLIST_BOTTOMSHEET_ADDING_NOTIFICATION_CTA")
        NotificationUpdate.ADDING_TO_BAG -> WishlistCtaDetails(isSpinning = true, trailingIconRes = R.drawable.icn_recycle_black, testTag = "WISHLIST_BOTTOMSHEET_CTA")
        // The enabled flag depends only on the colour argument. For example, colour == null gives
        // a yellow but disabled button, and variant is ignored.
        NotificationUpdate.CAN_SELECT_COLOUR -> WishlistCtaDetails(enabled = colour != null, testTag = "WISHLIST_BOTTOMSHEET_SELECT_COLOUR_CTA")
        // This is the mirror of the colour case, keyed on variant. A chosen variant enables the
        // button even if colour is null.
        NotificationUpdate.CAN_SELECT_SIZE -> WishlistCtaDetails(enabled = variant != null, testTag = "WISHLIST_BOTTOMSHEET_SELECT_SIZE_CTA")
        // This looks the same as ADDED_NOTIFICATION and differs only in its test tag.
        NotificationUpdate.OOS -> WishlistCtaDetails(buttonType = ButtonType.BLACK, trailingIconRes = R.drawable.icn_notification_bell_white, testTag = "WISHLIST_BOTTOMSHEET_NOTIFY_CTA")
        NotificationUpdate.REMOVING_NOTIFICATION -> WishlistCtaDetails(buttonType = ButtonType.BLACK, isSpinning = true, trailingIconRes = R.drawable.icn_recycle_white, testTag = "WISHLIST_BOTTOMSHEET_REMOVING_NOTIFICATION_CTA")
        else -> WishlistCtaDetails()
    }

@Composable
fun WishlistCTA(textSetting: String, wishlistCtaDetails: WishlistCtaDetails, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The flag is local to this composable and starts false. The border stays transparent until
    // CtaPrimaryButton reports selected = true through onChanged.
    var selectedState by remember { mutableStateOf(false) }
    // This holds a colour resource id, not a colour. It is recomputed only when selectedState
    // flips and is resolved with colorResource below.
    val border = remember(selectedState) { if (selectedState) R.color.norralix_yellow else R.color.transparent }

    // The border is appended to the caller's modifier, so it is drawn after any padding or size
    // the caller already set.
    Box(modifier = modifier.border(2.dp, colorResource(border))) {
        // The button text is looked up from the settings key each time rather than passed in as a
        // string.
        CtaPrimaryButton(text = rememberSettingString(textSetting),
            type = wishlistCtaDetails.buttonType,
            trailingIconRes = wishlistCtaDetails.trailingIconRes,
            loading = wishlistCtaDetails.isSpinning,
            enabled = wishlistCtaDetails.enabled,
            testTag = wishlistCtaDetails.testTag,
            onChanged = { selected -> selectedState = selected },
            onClick = onClick)
    }
}
