/*
 * Packs several UI callbacks into one no-argument function object: ActionInvoker stores four
 * untyped arguments plus an id, and invoke() casts the arguments to the types the id's branch
 * expects before running it. The branches add personalised or gifted basket items, report a
 * gifting choice, run referenced composable content against another change list, and handle
 * carousel wishlist and recently viewed clicks. Others step through onboarding, prompt for the
 * notification permission, handle wishlist back presses and add a product to a wishlist board.
 * Callers must pass the arguments in the order the chosen branch reads them, because a mismatch
 * only shows up as a ClassCastException when invoke() runs.
 */
package app.ui.lambdas

import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.y2_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.carousel.HomescreenSection
import app.core.AppPreferences
import app.factories.OnboardingViewModelState
import app.productdetails.WishlistClickSource
import actions2.SFActionManager
import com.norralix.android.base.TelnoRa
import com.norralix.android.basket.BasketAction
import com.norralix.android.basket.BasketCallback
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.model.OnboardingScreen
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productlist.WishlistBoardAction
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistBoardProductsRoute
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistUIState
import com.norralix.android.wishlist.model.WishlistBaseProduct
import androidx.compose.runtime.State
import app.compose2.n1_2
import app.compose2.q0_2
import androidx.compose.runtime.MutableState
import r8.s0_2
import r8.y_2
import androidx.compose.material.ModalBottomSheetState
import views.composable.PersoGiftingType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each instance is bound to one branch by its id; arg0 to arg3 are kept untyped and read only
 * inside invoke(), so nothing checks their types when the object is built.
 */
class ActionInvoker(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val id: Int,
) : Function0<Unit> {
    /**
     * Ids 0 to 6 select a named branch and every other id falls through to the wishlist board
     * branch, so an unexpected id does not fail early but casts its arguments as that branch's
     * types.
     */
    override fun invoke() {
        when (this.id) {
            0 -> {
                val personalisedGifting = this.arg0 as BasketAction.PersonalisationApplied
                val viewModel = this.arg1 as BasketViewModel
                val appliedPerso = this.arg2 as AppliedPersonalisation
                val authRequestLauncher = this.arg3 as y2_2
                val product = personalisedGifting.basketProduct
                val type = personalisedGifting.persoGiftingType
                // Loading is switched on synchronously, before the coroutine is launched, so
                // progress shows as soon as the click is handled.
                viewModel.setLoading(true)
                // The personalisation counts as applied only for PERSONALISATION and becomes null
                // for any other type, while saveGiftingMessage below still receives appliedPerso
                // unchanged.
                val appliedPersonalisation = if (type == PersoGiftingType.PERSONALISATION) appliedPerso else null
                // Launched in viewModelScope, so the add call follows the view model's lifetime
                // rather than that of the composable that triggered it.
                viewModel.viewModelScope.launch {
                    viewModel.addPersoGiftingBasketProductCoroutine(
                        basketProduct = product,
                        appliedPersonalisation = appliedPersonalisation,
                        saveGiftingMessage = appliedPerso,
                        authRequestLauncher = authRequestLauncher,
                        persoGiftingType = type
                    )
                }
            }

            1 -> {
                val eventHandler = this.arg0 as (BasketCallback.PersoGiftingCallback) -> Unit
                val giftingType = this.arg1 as PersoGiftingType
                val message = this.arg2 as String
                val basketProduct = this.arg3 as BasketProduct
                // The gifting type, message and basket line are wrapped in one
                // PersoGiftingCallback, so the handler receives them as a single event.
                eventHandler(
                    BasketCallback.PersoGiftingCallback(
                        giftingType = giftingType,
                        message = message,
                        basketProduct = basketProduct
                    )
                )
            }

            2 -> {
                val composer = this.arg0 as q0_2
                val changeList = this.arg1 as h1.a_2
                val reader = this.arg2 as g1.i_2
                val reference = this.arg3 as n1_2
                // Runs the referenced content with the given change list and reader swapped in,
                // restoring the previous composer state afterwards
                val changeListWriter = composer.M
                // Each swapped value is saved first and restored in its own finally block,
                // innermost first, so an exception from the nested call still leaves the previous
                // values in place.
                val savedChangeList = changeListWriter.changeList
                try {
                    changeListWriter.changeList = changeList
                    val savedReader = composer.G
                    val savedNodeCountOverrides = composer.o
                    val savedProviderUpdates = composer.v
                    // Both saved values are cleared to null only for the nested call and are put
                    // back in the matching finally block.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = reader
                        val oldIsImplicitRootStart = changeListWriter.implicitRootStart
                        try {
                            // implicitRootStart is forced to false only for the nested call, and
                            // its earlier value is restored even when that call throws.
                            changeListWriter.implicitRootStart = false
                            composer.n(
                                reference.`getContent$runtime`(),
                                reference.`getLocals$runtime`(),
                                reference.`getParameter$runtime`()
                            )
                        } finally {
                            changeListWriter.implicitRootStart = oldIsImplicitRootStart
                        }
                    } finally {
                        composer.G = savedReader
                        composer.o = savedNodeCountOverrides
                        composer.v = savedProviderUpdates
                    }
                } finally {
                    changeListWriter.changeList = savedChangeList
                }
            }

            3 -> {
                val section = this.arg0 as HomescreenSection
                val eventHandler = this.arg1 as (ProductDetailsEvent.UiEvent) -> Unit
                val product = this.arg2 as StandardProductCarouselProduct
                val context = this.arg3 as Context
                // A click in the RecentlyViewed section removes the product by its
                // productIdFredHopper; a click in any other section sends a WishlistClicked event
                // instead.
                if (section == HomescreenSection.RecentlyViewed) {
                    eventHandler(ProductDetailsEvent.UiEvent.RecentlyViewedProductRemoved(product.productIdFredHopper))
                } else {
                    // A missing partNumber is replaced with an empty string, and the click is
                    // tagged as coming from PRODUCT_CAROUSEL.
                    eventHandler(
                        ProductDetailsEvent.UiEvent.WishlistClicked(
                            product = WishlistBaseProduct(product.partNumber ?: "", product.sku),
                            imageUrl = product.imageUrl,
                            clickSource = WishlistClickSource.PRODUCT_CAROUSEL,
                            context = context
                        )
                    )
                }
            }

            4 -> {
                val state = this.arg0 as OnboardingViewModelState
                val navigator = this.arg1 as s0_2
                val onAction = this.arg2 as (OnboardingAction) -> Unit
                val currentEntry = this.arg3 as State<y_2?>

                // Get the current screen from navigation
                val currentRoute = currentEntry.value?.destination?.route
                // An unknown or missing route falls back to the Start screen, so the lookup below
                // always has a screen to search for.
                val currentScreen = OnboardingScreen.fromRoute(currentRoute) ?: OnboardingScreen.Start
                val screens = state.journey?.screenList
                val currentIndex = screens?.indexOf(currentScreen)
                // With screenList [Start, A, B] and A current, index 1 gives B; on B, getOrNull(3)
                // gives null; a screen missing from the list (index -1) or a null journey also
                // gives null, which ends onboarding.
                val next = if (currentIndex == null) null else (if (currentIndex >= 0) screens?.getOrNull(currentIndex + 1) else null)

                if (next != null) {
                    navigator.navigate(next)
                } else {
                    /*
                     * Si nous sommes sur le dernier écran de l'onboarding,
                     * nous terminons le processus en envoyant le callback
                     */
                    val postOnboardingAction = TelnoRa.postOnboardingAction
                    // A pending post-onboarding action is used once: it is cleared before the
                    // action is built, and if buildAction returns null the plain GOTO_HOME action
                    // is sent instead.
                    val onboardingCompletedAction = if (postOnboardingAction != null) {
                        TelnoRa.postOnboardingAction = null
                        SFActionManager.instance.buildAction("GOTO_HOME_ACTION", postOnboardingAction) ?: "GOTO_HOME"
                    } else {
                        "GOTO_HOME"
                    }
                    onAction(OnboardingAction.ActionEvent(onboardingCompletedAction))
                    // The completion flag is stored only after the action has been dispatched to
                    // onAction.
                    AppPreferences.putBoolean("onboardingComplete", true)
                }
            }

            5 -> {
                val context = this.arg0 as Context
                val pushPermissionRequest = this.arg1 as ManagedActivityResultLauncher<String, *>
                val onPermissionGranted = this.arg2 as () -> Unit
                val showBanner = this.arg3 as MutableState<Boolean>
                // From API level 33, posting notifications needs a runtime permission; older
                // versions skip the prompt and show the banner instead.
                if (Build.VERSION.SDK_INT >= 33) {
                    val hasPushPermission = ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.POST_NOTIFICATIONS"
                    ) == 0
                    // The system prompt is launched only when the permission is missing and
                    // push_permissions_seen is not set; otherwise onPermissionGranted runs,
                    // including when the permission is missing but the prompt was seen before.
                    if (!hasPushPermission && !AppPreferences.getBoolean("push_permissions_seen", false)) {
                        pushPermissionRequest.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        onPermissionGranted()
                    }
                } else {
                    showBanner.value = true
                }
            }

            6 -> {
                val sheetState = this.arg0 as ModalBottomSheetState
                val coroutineScope = this.arg1 as CoroutineScope
                val activity = this.arg2 as WishlistActivity
                val state = this.arg3 as State<WishlistUIState>
                // Back press order: a visible bottom sheet is hidden first; otherwise a board's
                // product page returns to the main wishlist route; any other state does nothing
                // here.
                if (sheetState.isVisible) {
                    coroutineScope.launch {
                        WishlistActivity.HideSheetEffect(sheetState)
                    }
                } else if (state.value.selectedPageType is WishlistBoardProductsRoute.BoardProductsRoute) {
                    activity.viewModel.onWishlistEvent(WishlistEvent.SetWishlistPageType(WishlistBoardProductsRoute.MainRoute))
                }
            }

            else -> {
                // Reached by every id other than 0 to 6; the board's id and name are copied into
                // the AddToWishlistBoard action together with the product and image URL.
                val eventHandler = this.arg0 as (WishlistBoardAction) -> Unit
                val product = this.arg1 as ProductListResponseProduct
                val imageUrl = this.arg2 as String
                val board = this.arg3 as WishlistManager.WishlistBoard
                eventHandler(
                    WishlistBoardAction.AddToWishlistBoard(
                        product = product,
                        imageUrl = imageUrl,
                        boardId = board.id,
                        boardName = board.name
                    )
                )
            }
        }
    }
}
