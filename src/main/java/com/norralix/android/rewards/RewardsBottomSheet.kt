/*
 * Lists the bottom sheets the rewards screen can show. Sheets that implement TrackNameProvider
 * carry a settings-backed tracking name, built when the sheet value is created; the others carry
 * none.
 */
package com.norralix.android.rewards

import app.rewards.RewardsKeyState
import app.rewards.TrackNameProvider
import com.norralix.android.rewards.model.RewardsPageBenefitCard
import com.norralix.android.rewards.model.RewardsPageFaq
import settings.NNSettingsString

sealed interface RewardsBottomSheet {

    data class BenefitBottomSheet(val benefit: RewardsPageBenefitCard) : RewardsBottomSheet, TrackNameProvider {
        /**
         * The benefit's title fills the {BENEFIT_TITLE} placeholder, and a null title becomes an
         * empty string.
         */
        override val trackName = NNSettingsString("UnlockedBenefitsTealiumEventTitle", mapOf("{BENEFIT_TITLE}" to benefit.cardTitle.orEmpty()))
    }

    data class FaqBottomSheet(val faq: RewardsPageFaq) : RewardsBottomSheet
    data class OnLoadBottomSheet(val bottomSheetType: RewardsKeyState) : RewardsBottomSheet, TrackNameProvider {
        /**
         * The when covers WELCOME and TIER with no else branch, so adding a RewardsKeyState value
         * stops this from compiling until that value gets a name here.
         */
        override val trackName = when (bottomSheetType) {
            RewardsKeyState.WELCOME -> NNSettingsString("UnlockedWelcomeTealiumEventTitle")
            RewardsKeyState.TIER -> NNSettingsString("UnlockedLevelChangeTealiumEventTitle")
        }
    }

    data object TiersBenefitsBottomSheet : RewardsBottomSheet, TrackNameProvider {
        override val trackName = NNSettingsString("UnlockedCompareLevelTealiumEventTitle")
    }

    data object KeyHistoryBottomSheet : RewardsBottomSheet, TrackNameProvider {
        override val trackName = NNSettingsString("UnlockedKeyHistoryTealiumEventTitle")
    }
    data object QRBottomSheet : RewardsBottomSheet
    data object NotificationBottomSheet : RewardsBottomSheet
    data object CheckInBottomSheet : RewardsBottomSheet
    data object LoginBottomSheetCallback : RewardsBottomSheet
    data object SelectPostcodeBottomSheet : RewardsBottomSheet
}
