/*
 * Renders one homescreen module by matching its type string to a module composable, and returns
 * whether the type was recognised. Each module gets a modifier that reports its visibility within
 * the list bounds. That report adds or removes the module id both in the shared trackedPositions
 * set and in the activity's view model. Module actions go to the activity's performAction, while
 * the caller's callback receives homescreen events. The shared UI state supplies tracked positions
 * to banners and carousels, the whole state to product carousels, and membership to the membership
 * banner.
 */
package homescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.onVisibilityChanged
import app.homescreen.modules.BannerModule
import app.homescreen.modules.CarouselModule
import app.homescreen.modules.LargeBannerModule
import app.homescreen.modules.LinkColumnsModule
import app.homescreen.modules.MembershipBannerModule
import app.homescreen.modules.PPRCarouselModule
import app.homescreen.modules.ProductCarouselModule
import app.homescreen.modules.QuickLinksModule
import app.homescreen.modules.SalesBannerModule
import app.homescreen.modules.TealiumPromotion
import app.homescreen.modules.TilesFourModule
import app.homescreen.modules.TilesTwoModule
import app.homescreen.modules.VideoBannerModule
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.views.model.StandardProductCarouselProduct

/**
 * trackedPositions is changed here and is also passed to banner modules as visibleModules, so both
 * read the same set. Passing a new set instance rebuilds the visibility callback.
 */
class HomescreenModuleContent(
    private val activity: HomescreenActivity,
    private val trackedPositions: MutableSet<Int>,
    private val listState: LayoutBoundsHolder,
    private val value: HomescreenUIState
) {

    /**
     * Returns true for the thirteen listed types. Any other value, including a misspelled type,
     * returns false and renders nothing.
     */
    @Composable
    operator fun invoke(
        module: HomescreenModuleDefinition,
        actionCallback: Function1<HomescreenEvent, Unit>,
        moduleModifier: Modifier,
    ): Boolean {
        // Remembered per activity so these callbacks keep the same identity across recompositions.
        // Module actions run through the activity's router; a product tap runs the product's action.
        val performAction = remember(activity) { { action: String -> activity.performAction(action) } }
        val onProductClicked = remember(activity) { { product: StandardProductCarouselProduct -> activity.performAction(product.action) } }
        // Keyed on module, activity and trackedPositions, so a change to any of them builds a new
        // visibility callback. A visible module is counted for the module views sent on pause.
        val onVisibilityChanged = remember(module, activity, trackedPositions) {
            { visible: Boolean ->
                if (visible) {
                    // trackedPositions is a set, so repeated visible reports for one module leave
                    // a single entry for its id.
                    trackedPositions.add(module.id)
                    activity.viewModel.addTrackedModuleId(module.id)
                } else {
                    // Removing an id that was never added leaves the set unchanged.
                    trackedPositions.remove(module.id)
                    activity.viewModel.removeTrackedModuleId(module.id)
                }
                // Keeps the lambda's result Unit rather than the result of the last call in
                // whichever branch ran.
                Unit
            }
        }

        // Visibility is reported once a third of the module is inside the viewport bounds
        val componentModifier = Modifier
            .onVisibilityChanged(
                0L, 0.33f, listState, onVisibilityChanged
            ).then(
                moduleModifier
            )

        // Matching is exact and case-sensitive on the type string.
        return when (module.type) {
            "tilesTwo" -> {
                TilesTwoModule(
                    module = module,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "largeBanner" -> {
                LargeBannerModule(
                    module = module,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "bannerCarousel" -> {
                // bannerCarousel and banner use the same composable and differ only in the
                // TealiumPromotion value passed.
                BannerModule(
                    module = module,
                    bannerModuleType = TealiumPromotion.BannerCarousel,
                    visibleModules = trackedPositions,
                    moduleTrackedPositions = value.moduleTrackedPositions,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "banner" -> {
                BannerModule(
                    module = module,
                    bannerModuleType = TealiumPromotion.Banner,
                    visibleModules = trackedPositions,
                    moduleTrackedPositions = value.moduleTrackedPositions,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "linkColumns" -> {
                LinkColumnsModule(
                    module = module,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "tilesFour" -> {
                TilesFourModule(
                    module = module,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "carousel" -> {
                // Unlike the banner branches, carousel receives tracked positions but not the
                // visible module set.
                CarouselModule(
                    module = module,
                    moduleTrackedPositions = value.moduleTrackedPositions,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "video" -> {
                // The video module is the only one given the list bounds directly, as its
                // viewport, and it receives no homescreen callback.
                VideoBannerModule(
                    module = module,
                    viewport = listState,
                    modifier = componentModifier,
                    actionCallback = performAction
                )

                true
            }

            "productCarousel" -> {
                // Product carousels take the whole UI state and report item taps through
                // onProductClicked instead of performAction.
                ProductCarouselModule(
                    module = module,
                    homescreenUIState = value,
                    carouselItemCallback = onProductClicked,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "pprCarousel" -> {
                PPRCarouselModule(
                    module = module,
                    homescreenUIState = value,
                    carouselItemCallback = onProductClicked,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "salesBanner" -> {
                SalesBannerModule(
                    module = module,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "quickLinks" -> {
                QuickLinksModule(
                    module = module,
                    actionCallback = performAction,
                    homescreenCallback = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            "membershipBanner" -> {
                // The membership banner takes only the membership state from the UI state and gets
                // no homescreen callback.
                MembershipBannerModule(
                    module = module,
                    membershipState = value.membership,
                    actionCallback = performAction,
                    modifier = componentModifier
                )

                true
            }

            else -> false
        }
    }
}
