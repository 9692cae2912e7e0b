/*
 * Builds the profile screen's header in Compose. The header shows a greeting, an optional QR icon
 * and, for logged-in users with membership enabled, a tier label and an action link. ProfileHeader
 * looks up the tier's colours and label in remote config maps keyed by the tier mapping id, and
 * falls back to the mapping's own default colours. It then passes one text colour down to every
 * child composable. Taps leave through actionCallback and bottomSheetCallback, and the header
 * keeps no state beyond its remembered lookups.
 */
@file:JvmName("ProfileHeaderKt")

package profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.ProfileUIState
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.mapping.RemoteConfig
import app.session.AppUtils
import com.norralix.android.R
import com.norralix.android.profile.TrackingType
import membership.MembershipManager.MembershipState
import settings.NNSettingsString
import settings.compose.rememberSettingBool
import settings.compose.rememberSettingString
import account.login.AccountRestClient
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.sDisplay24
import app.theme.typography

@Composable
fun ProfileHeaderText(profileUIState: ProfileUIState, textColor: Color) {
    // The greeting comes from the "ProfileHeaderNameText" setting, with the {NAME} placeholder
    // mapped to the user's first name.
    val headerTextString = NNSettingsString(
        "ProfileHeaderNameText",
        mapOf("{NAME}" to profileUIState.firstName)
    )

    // The text is pushed 46dp down from the header's top edge, and anything past two lines is cut
    // with an ellipsis.
    Text(
        headerTextString,
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 46.dp,
                end = 0.dp,
                bottom = 0.dp
            )
            .testTagModifier("PROFILE_HEADER_GREETING"),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = typography.sDisplay24.copy(color = textColor),
    )
}

@Composable
fun ProfileHeaderLink(
    isUserSignedIn: Boolean,
    textColor: Color,
    actionCallback: (String?, TrackingType?) -> Unit,
) {
    // ProfileHeader sets isUserSignedIn to true only when the membership response carries a
    // non-empty tier name, so this picks the member label or the non-member label.
    val actionLabel = rememberSettingString(
        if (isUserSignedIn) "MembershipHeaderMemberActionLabel" else "MembershipHeaderNonMemberActionLabel"
    )

    // The lambda is keyed on actionCallback, so noRippleClickable gets the same object across
    // recompositions until the callback changes. It always sends "GOTO_UNLOCKED" with a null
    // tracking type.
    val actionLambda = remember(actionCallback) {
        { actionCallback("GOTO_UNLOCKED", null) }
    }

    Row(
        modifier = Modifier
            .testTagModifier("PROFILE_HEADER_ACTION")
            .padding(top = 24.dp)
            .noRippleClickable(onClick = actionLambda),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            actionLabel,
            style = typography.mTextBold16.copy(color = textColor)
        )

        // The arrow is decorative, so it has no content description, and it is tinted to match the
        // label.
        Image(
            painterResource(R.drawable.icn_arrow_right_small_black),
            contentDescription = null,
            colorFilter = ColorFilter.tint(textColor),
            modifier = Modifier
                .padding(start = 4.dp)
        )
    }
}

@Composable
fun RowScope.ProfileHeaderTiers(
    tierName: String?,
    textColor: Color,
) {
    // With a null tier name nothing is drawn, and the row in ProfileHeader then holds only the
    // action link.
    if (tierName == null) return
    // weight(1f) lets the column take the row's free width, which pushes the link to the end.
    // Merged semantics make the title and the tier name read as one item.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .weight(1f)
            .semantics(mergeDescendants = true) {}
    ) {
        Text(
            rememberSettingString("MembershipHeaderLevelText"),
            modifier = Modifier.testTagModifier("PROFILE_HEADER_TIER_TITLE"),
            style = typography.mTextBold16.copy(color = textColor, lineHeight = 20.sp)
        )
        Text(
            tierName,
            modifier = Modifier.testTagModifier("PROFILE_HEADER_TIER"),
            style = typography.mText16.copy(color = textColor, lineHeight = 20.sp)
        )
    }
}

/**
 * clickable is applied before padding, so the 14dp top padding counts as part of the tap area.
 */
@Composable
fun ProfileQRCodeIcon(
    textColor: Color,
    bottomSheetCallback: () -> Unit
) = Image(
    painterResource(R.drawable.icn_profile_qr),
    contentDescription = rememberSettingString("A11yProfileRewardsQRCode"),
    modifier = Modifier
        .testTagModifier("PROFILE_HEADER_QR")
        .semantics(mergeDescendants = false) {}
        .noRippleClickable(onClick = bottomSheetCallback)
        .padding(
            start = 0.dp,
            top = 14.dp,
            end = 0.dp,
            bottom = 0.dp)
        ,
    colorFilter = ColorFilter.tint(textColor)
)

@Composable
fun ProfileHeader(
    profileUIState: ProfileUIState,
    membershipState: MembershipState,
    actionCallback: (String?, TrackingType?) -> Unit,
    bottomSheetCallback: () -> Unit
) {
    val membershipFeatureEnabled = rememberSettingBool("MembershipActive")

    // This name comes from the membership response, not from the config label map. It decides
    // whether the QR icon shows and which link label is used.
    val membershipTierName = membershipState.response?.currentTier?.tier?.name

    // The config maps are read again only when the tier mapping id changes. For example, if the
    // background map has no entry for the id, colorHex takes the mapping's
    // defaultBackgroundColour. tierName has no fallback, so a missing label leaves it null and
    // hides the tier column.
    val (backgroundColorHex, textColorHex, tierName) = remember(membershipState.tierMapping?.id) {
        // get tier info
        val tierId = membershipState.tierMapping?.id

        // Background Colour
        var colorHex = RemoteConfig.map<String, String>(
            "MembershipHeaderBackgroundColourMap"
        )[tierId]
        if (colorHex == null) colorHex = membershipState.tierMapping?.defaultBackgroundColour

        // Text Colour
        var textColorHex = RemoteConfig.map<String, String>(
            "MembershipHeaderTextColourMap"
        )[tierId]
        if (textColorHex == null) textColorHex = membershipState.tierMapping?.defaultTextColour

        // Tier Name
        val tierName = RemoteConfig.map<String, String>(
            "MembershipHeaderLabelMap"
        )[tierId]

        Triple(colorHex, textColorHex, tierName)
    }

    val backgroundColor: Color
    val textColor: Color
    // Tier colours apply only when logged in with membership enabled. The resolved hex strings,
    // which may be null, are passed with a colour resource to parseHexWithColorResDefault.
    if (profileUIState.isLoggedIn && membershipFeatureEnabled) {
        val context = LocalContext.current
        backgroundColor =
            AppUtils.parseHexWithColorResDefault(
                backgroundColorHex,
                R.color.norralix_yellow,
                context
            )
        textColor = AppUtils
            .parseHexWithColorResDefault(textColorHex, R.color.textview_black, LocalContext.current)
    } else {
        // Otherwise the header uses a transparent background with black text.
        backgroundColor = colorResource(R.color.transparent)
        textColor = colorResource(R.color.textview_black)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(backgroundColor)
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 18.dp
            )
    ) {
        Row(verticalAlignment = Alignment.Top) {
            ProfileHeaderText(profileUIState, textColor)
            // The weighted spacer pushes the QR icon to the far edge of the row.
            Spacer(modifier = Modifier.weight(1f))

            // The QR icon needs both a tier name from the response and the membership flag.
            if (!membershipTierName.isNullOrEmpty() && membershipFeatureEnabled) {
                ProfileQRCodeIcon(textColor, bottomSheetCallback)
            }

        }
        // Column is inline, so this return leaves ProfileHeader entirely and skips the tier row.
        // The check reads AccountRestClient.userLoggedIn, not profileUIState.isLoggedIn.
        if (!AccountRestClient.userLoggedIn || !membershipFeatureEnabled) return

        Row(
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier.padding(
                top = 8.dp
            )
        ) {
            ProfileHeaderTiers(tierName, textColor)

            // This is true when the response tier name is non-empty, and it selects the member
            // action label.
            val isUserSignedIn = membershipTierName.isNullOrEmpty().not()
            ProfileHeaderLink(isUserSignedIn, textColor, actionCallback)
        }
    }
}
