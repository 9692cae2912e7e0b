package homescreen

import addressform.SwitchLambda
import androidx.compose.foundation.y2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import app.shop.filter.FilterActionLambda
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.homescreen.HomescreenEvent

/**
 * Renders a single homescreen module chosen by its type string.
 */
class HomescreenModuleContent(
    private val activity: HomescreenActivity,
    private val trackedPositions: Set<String>,
    private val listState: LayoutBoundsHolder,
    private val valueState: State<HomescreenUIState>
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        module: HomescreenModuleDefinition,
        actionCallback: Function1<HomescreenEvent, Unit>,
        moduleModifier: Modifier,
    ): Boolean {
        // Reading the state here makes the modules below recompose when membership, wishlist or
        // tracked positions change.
        val value = valueState.value

        // Remembered per activity so these callbacks keep the same identity across recompositions.
        // Both casts are unchecked.
        val addToWishlist = remember(activity) { SwitchLambda(activity, 4) } as Function1<in String?, Unit?>
        val onScroll = remember(activity) { y2_2(activity, 26) } as Function1<Any?, Unit>
        // Keyed on module, activity and trackedPositions, so a change to any of them builds a new
        // visibility callback.
        val onVisibilityChanged = remember(module, activity, trackedPositions) {
            FilterActionLambda(module, activity, trackedPositions, 2)
        }

        // Visibility is reported once a third of the module is inside the viewport bounds
        val componentModifier = Modifier
            .onVisibilityChanged(
                0L, 0.33f, listState, onVisibilityChanged
            ).then(
                moduleModifier
            )

        // Types are matched exactly, including case. A type without a branch here falls to false.
        return when (module.type) {
            "tilesTwo" -> {
                TilesTwoModule(
                    module = module,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "largeBanner" -> {
                LargeBannerModule(
                    module = module,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "bannerCarousel" -> {
                // "bannerCarousel" and "banner" both use BannerModule and differ only in the
                // default promotion. Both get the constructor's tracked positions and the state's
                // per-module positions.
                BannerModule(
                    module = module,
                    defaultPromotion = TealiumPromotion.BannerCarousel,
                    oldTrackedPositions = trackedPositions,
                    trackedPositions = value.moduleTrackedPositions,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "banner" -> {
                BannerModule(
                    module = module,
                    defaultPromotion = TealiumPromotion.Banner2,
                    oldTrackedPositions = trackedPositions,
                    trackedPositions = value.moduleTrackedPositions,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "linkColumns" -> {
                LinkColumnsModule(
                    module = module,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "tilesFour" -> {
                TilesFourModule(
                    module = module,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "carousel" -> {
                // Unlike the banners, this receives only the state's tracked positions.
                CarouselModule(
                    module = module,
                    trackedPositions = value.moduleTrackedPositions,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "video" -> {
                // Gets listState itself instead of onScroll, and has no scroll callback.
                VideoBannerModule(
                    module = module,
                    listState = listState,
                    modifier = componentModifier,
                    onActionTap = actionCallback
                )

                true
            }

            "productCarousel" -> {
                // Product carousels get the whole UI state and the wishlist callback, but not
                // actionCallback.
                ProductCarouselModule(
                    module = module,
                    uiState = value,
                    addToWishlist = addToWishlist,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "pprCarousel" -> {
                PPRCarouselModule(
                    module = module,
                    uiState = value,
                    addToWishlist = addToWishlist,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "salesBanner" -> {
                SalesBannerModule(
                    module = module,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "quickLinks" -> {
                QuickLinksModule(
                    module = module,
                    onActionTap = actionCallback,
                    onScroll = onScroll,
                    modifier = componentModifier
                )

                true
            }

            "membershipBanner" -> {
                // Gets the membership snapshot from the current state and no scroll callback.
                MembershipBannerModule(
                    module = module,
                    membership = value.membership,
                    onActionTap = actionCallback,
                    modifier = componentModifier
                )

                true
            }

            else -> false
        }
    }
}
