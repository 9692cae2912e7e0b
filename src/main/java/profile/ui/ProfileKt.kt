/*
 * Renders the profile screen as one vertically scrolling column. It shows the header only when the
 * layout asks for it, then one section per layout section in list order. Each section's rows pass
 * through ContentFilterStore before display. Both callbacks are handed down unchanged, so header
 * and rows report actions through the same actionCallback.
 */
@file:JvmName("ProfileKt")

package profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.norralix.android.profile.TrackingType
import app.callbacks.ProfileUIState
import membership.MembershipManager.MembershipState
import app.util2.orFalse

/**
 * Profile Entry-Point
 * */

@Composable
fun ProfileUI(profileUIState: ProfileUIState, membershipState: MembershipState, actionCallback: (String?, TrackingType?) -> Unit, bottomSheetCallback: () -> Unit) {

    // The column owns the scroll state, so the header and all sections scroll together as one
    // block.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {

        // Profile Header
        if (profileUIState.profileLayout.showHeader.orFalse()) {
            // The header is drawn only when showHeader, passed through orFalse, yields true.
            ProfileHeader(profileUIState, membershipState, actionCallback, bottomSheetCallback)
        }

        // Profile Body
        profileUIState.profileLayout.sections.forEach { profileSection ->
            // All Profile specific filtering related logic comes into play here
            val rowsToShow = ContentFilterStore.getInstance().filterContent(profileSection.rows)
            // A section whose rows are all filtered out is still emitted with an empty list.
            // ProfileSectionUI then gives it zero vertical padding, so it takes no visible height.
            ProfileSectionUI(rowsToShow = rowsToShow, labelMapping = profileUIState.labelMapping, profileUIState.isLoggedIn, profileUIState.messageCount, actionCallback)
        }
    }
}
