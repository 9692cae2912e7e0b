/*
 * Side effects for the rewards screen. UI-only effects are grouped under UiEffect, so a handler
 * can match the whole group at once.
 */
package com.norralix.android.rewards

import android.content.Context
import app.rewards.CurrentScreen
import app.rewards.RewardsSection

sealed interface RewardsSideEffect {

    data object ShowNfcUnavailableAlert : RewardsSideEffect
    data object ShowNfcDisabledAlert : RewardsSideEffect

    sealed interface UiEffect : RewardsSideEffect {
        data object DismissErrorDialog : UiEffect
        data object RefetchBenefitsLayout : UiEffect
        data class OpenWebProxy(val url: String) : UiEffect
        data class GotoScreen(val screen: CurrentScreen) : UiEffect
        data object ReleaseSpotlightVideoPlayer : UiEffect
        /**
         * The effect value holds the Context, which stays referenced for as long as the effect is
         * kept.
         */
        data class InitialiseSpotlightVideoPlayer(val context: Context, val videoUrl: String) : UiEffect

        data object JoinMembership : UiEffect
    }

    data class ScrollToSection(val section: RewardsSection?) : RewardsSideEffect
    data class TrackJoinRewardsError(val errorLabel: String) : RewardsSideEffect
    /**
     * The email subject and body default to null when the action needs neither.
     */
    data class ActionCallback(val action: String, val emailSubject: String? = null, val emailBody: String? = null) : RewardsSideEffect
}
