/*
 * Holds the immutable rewards screen state, which the view model replaces through copy. It covers
 * the current screen, loading, membership, page and profile data, bottom sheets, the snack bar and
 * spotlight banner playback.
 */
package app.rewards

import androidx.media3.exoplayer.ExoPlayer
import com.norralix.android.account.membership.model.MembershipResponseParent
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.model.RewardsPageCompleteProfile
import com.norralix.android.rewards.model.RewardsPageContentData

/**
 * The defaults start in a loading, signed-out state on the main screen, with no content, no player
 * and playback position zero.
 */
data class RewardsUiState(
    val bottomSheetType: RewardsBottomSheet? = null,
    val checkInFailed: Boolean = false,
    val completeProfileData: RewardsPageCompleteProfile? = null,
    val currentScreen: CurrentScreen = CurrentScreen.MAIN,
    val hasJoinApiError: Boolean = false,
    val isLoading: Boolean = true,
    val membershipResponseParent: MembershipResponseParent? = null,
    val nfcStatus: NfcStatus? = null,
    val pageContent: RewardsPageContentData? = null,
    val profileDetailsState: ProfileDetailsState = ProfileDetailsState(),
    val renewalContent: RewardsPageRenewalMainContent? = null,
    val renewalDate: String? = null,
    val rewardsStatus: RewardsStatus = RewardsStatus.SIGNED_OUT,
    val scrollToSection: RewardsSection? = null,
    val showHoldingPage: Boolean = false,
    val showSnackBar: Boolean = false,
    val spotlightBannerPlayer: ExoPlayer? = null,
    val spotlightBannerPlaybackPosition: Long = 0L,
    val spotlightBannerPlayerLoading: Boolean? = null,
)
