/*
 * Turns one callback and a case number into a no-argument function that, when called, sends the
 * callback a single value fixed by caseIndex and then returns Unit, discarding the callback's
 * result. The value is produced on each call rather than at construction, so the settings lookups
 * and buildAction calls in some cases run every time the function is invoked.
 */
package basket.composable

import actions2.SFActionManager
import addressform.FormViewModel
import app.checkout.action.CheckoutEvent
import settings.NNSettings
import app.homescreen.productcarousel.HomescreenEvent
import app.rewards.RewardsScreen
import app.rewards.RewardsSection
import com.norralix.android.base.MenuAction
import com.norralix.android.onboarding.OnboardingEvent
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.search.SearchEvent
import com.norralix.android.settings.SettingsEvent
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productlist.ProductListEvent
import com.norralix.android.video.UiEvent
import com.norralix.android.wishlist.WishlistEvent

/**
 * One instance is fixed to one case; ContentLambda, for example, builds case 5 for its search
 * section title.
 */
class NavigationAction(
    val callback: (Any?) -> Any?,
    val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any index outside 0 to 18, negatives included, falls through to the final branch and
        // sends WishlistEvent.GoToBag.
        when (caseIndex) {
            // Case 0 is the only one that passes null rather than an event or action.
            0 -> callback.invoke(null)
            1 -> callback.invoke(FormViewModel.FormEvent.Submit)
            2 -> callback.invoke(RewardsSideEffect.ScrollToSection(RewardsSection.FAQS))
            3 -> callback.invoke(RewardsSideEffect.UiEffect.DismissErrorDialog)
            4 -> callback.invoke(RewardsSideEffect.UiEffect.GotoScreen(RewardsScreen.COMPLETE_PROFILE))
            5 -> callback.invoke(SearchEvent.SearchEventAction.ClearRecents)
            6 -> callback.invoke(SettingsEvent.AlertClose)
            7 -> callback.invoke(UiEvent.ToggleMute)
            8 -> callback.invoke(HomescreenEvent.OnClickCallback)
            // buildAction runs on every call with the action name and two settings values; case 12
            // uses the same manager with only a name.
            9 -> callback.invoke(
                SFActionManager.instance.buildAction(
                    "GOTO_URL",
                    NNSettings.NNSettingsUrl("NorralixPlusTermsConditionsURL"),
                    NNSettings.NNSettingsString("PDPSfPlusTermsAndConditionsTitle")
                )
            )
            10 -> callback.invoke(NNSettings.NNSettingsString("PDPInstoreOnlySecondaryCTAAction"))
            11 -> callback.invoke(ProductDetailsSection.PersoGifting)
            12 -> callback.invoke(SFActionManager.instance.buildAction("GOTO_WISHLIST"))
            13 -> callback.invoke(ProductDetailsEvent.UiEvent.PrimaryCtaClicked)
            14 -> callback.invoke(OnboardingEvent.ContinueAsGuest)
            15 -> callback.invoke(CheckoutEvent.Finish)
            16 -> callback.invoke(MenuAction.Action("GOTO_SEARCH"))
            17 -> callback.invoke(MenuAction.GoToVoiceSearch)
            18 -> callback.invoke(ProductListEvent.ToggleFiltersBottomSheet(true))
            else -> callback.invoke(WishlistEvent.GoToBag)
        }
        return Unit
    }
}
