/*
 * Handles a tap on the rewards status component by choosing one of three outcomes from the UI
 * state and two shared state holders. Signed-out users get the login bottom-sheet request;
 * otherwise the loading flag decides between navigating to join membership and recording a join
 * error.
 */
package rewards.composable;

import com.norralix.android.rewards.RewardsBottomSheet;
import com.norralix.android.rewards.RewardsSideEffect;

import app.compose2.MotionFrameOfReference;

import app.rewards.RewardsStatus;
import app.rewards.RewardsUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RewardsStatusClickHandler implements Function0 {
    public final MotionFrameOfReference hasShownMembershipError;
    public final MotionFrameOfReference isLoadingJoinMembership;
    public final RewardsUiState model;
    public final Function1 onNavigate;
    public final Function1 onSignedOut;
    public final String tierType;

    public RewardsStatusClickHandler(RewardsUiState rewardsUiState, Function1 onSignedOut, Function1 onNavigate, String tierType, MotionFrameOfReference isLoadingJoinMembership, MotionFrameOfReference hasShownMembershipError) {
        this.model = rewardsUiState;
        this.onSignedOut = onSignedOut;
        this.onNavigate = onNavigate;
        this.tierType = tierType;
        this.isLoadingJoinMembership = isLoadingJoinMembership;
        this.hasShownMembershipError = hasShownMembershipError;
    }

    @Override
    public final Object invoke() {
        RewardsUiState rewardsUiState = this.model;
        Function1 navigate = this.onNavigate;
        MotionFrameOfReference membershipError = this.hasShownMembershipError;
        MotionFrameOfReference loadingJoin = this.isLoadingJoinMembership;
        // Sign-out is checked first, so neither state holder is read or changed for signed-out
        // users.
        if (rewardsUiState.getRewardsStatus() == RewardsStatus.SIGNED_OUT) {
            this.onSignedOut.invoke(RewardsBottomSheet.LoginBottomSheetCallback.instance);
        } else if (((Boolean) loadingJoin.getValue()).booleanValue()) {
            navigate.invoke(RewardsSideEffect.UiEffect.JoinMembership2.instance);
        } else {
            // The error flag is set before the tracking event is sent, and the event carries
            // tierType as given.
            membershipError.setValue(Boolean.TRUE);
            navigate.invoke(new RewardsSideEffect.TrackJoinRewardsError(this.tierType));
        }
        return Unit.INSTANCE;
    }
}
