/*
 * Renders one homescreen product carousel module from a view model's UI state and sends item taps,
 * wishlist toggles, CTA taps and view tracking to the caller through callbacks. ProductCarousel
 * places the carousel inside HomescreenModuleContainer, which receives the loading flag. It builds
 * each card with ProductCarouselContent and the trailing button with ProductCarouselFooterContent.
 * The cards and the carousel share one HomescreenSection made from the title. Lifecycle events go
 * to the view model, and tracking is reported each time the tracked value changes.
 */
@file:JvmName("ProductCarouselKt")

package app.homescreen.productcarousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.carousel.HomescreenSection
import app.carousel.StandardProductCarousel
import app.carousel.StandardProductCarouselItem
import app.carousel.StandardProductCarouselItemDetails
import app.carousel.StandardProductCarouselItemIcons
import app.carousel.StandardProductCarouselItemImage
import app.homescreen.ComposableLifecycle
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.wishlist.model.WishlistBaseProduct
import homescreen.HomescreenUIState
import views.composable.CtaPrimaryButton

@Composable
fun ProductCarousel(
    state: ProductCarouselViewModel.UiState,
    module: HomescreenModuleDefinition,
    viewModel: ProductCarouselViewModel,
    homescreenUIState: HomescreenUIState,
    carouselItemCallback: (StandardProductCarouselProduct) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit
) {
    // The section is rebuilt only when the title changes, so recompositions with the same title
    // reuse one instance for the carousel type and for every card.
    val imagePageSection = remember(state.title) {
        HomescreenSection.Homescreen(state.title)
    }
    // The carousel and its footer are passed only as the content slot, and state.isLoading is
    // handed to the container alongside it.
    HomescreenModuleContainer(
        loading = state.isLoading,
        content = {
            // Items have no key, so they are tracked by position in the list. All items share the
            // width the carousel works out for the largest product card.
            StandardProductCarousel(
                list = state.productList,
                itemContent = { _, product, itemWidth ->
                    ProductCarouselContent(
                        product = product,
                        width = itemWidth,
                        homescreenSection = imagePageSection,
                        homescreenUIState = homescreenUIState,
                        carouselItemCallback = carouselItemCallback,
                        homescreenCallback = homescreenCallback,
                        modifier = Modifier
                    )
                },
                productCarouselType = imagePageSection,
                footer = { ProductCarouselFooterContent(state, homescreenCallback) }
            )
        }
    )

    // Each lifecycle event goes to the view model together with the homescreen callback and this
    // module definition.
    ComposableLifecycle { _, event ->
        viewModel.handleLifecycleEvent(event, homescreenCallback, module)
    }

    // Keyed on viewsTracking, the effect runs on first composition and again whenever that value
    // changes, each time sending a fresh ModuleViewTracking for module.id.
    LaunchedEffect(state.viewsTracking) {
        homescreenCallback.invoke(
            HomescreenEvent.HomescreenTracking.ModuleViewTracking(
                module.id,
                state.viewsTracking
            )
        )
    }
}

@Composable
private fun ProductCarouselContent(
    product: StandardProductCarouselProduct,
    width: Dp,
    homescreenSection: HomescreenSection,
    homescreenUIState: HomescreenUIState,
    carouselItemCallback: (StandardProductCarouselProduct) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier
) {
    // Each card captures its own product, so the caller learns which item was tapped.
    val clickHandler = { carouselItemCallback(product) }
    // A null imageUrl becomes an empty url. The icons go in the placeholder slot. A tap on the
    // wishlist toggle sends nothing when partNumber is null; otherwise it sends partNumber with
    // sku and imageUrl as they are.
    StandardProductCarouselItem(
        productCarouselType = homescreenSection,
        content = {
            StandardProductCarouselItemImage(url = product.imageUrl.orEmpty())
            StandardProductCarouselItemDetails(product)
        },
        modifier = modifier,
        width = width,
        onClick = clickHandler,
        placeholder = {
            // The wishlist icon reflects the homescreen's wishlist and toggles the product in it.
            StandardProductCarouselItemIcons(
                productCarouselType = homescreenSection,
                item = product,
                set = homescreenUIState.wishlist,
                callback = {
                    product.partNumber?.let { homescreenCallback(HomescreenEvent.WishlistAddRemove(WishlistBaseProduct(it, product.sku), product.imageUrl)) }
                }
            )
        }
    )
}

@Composable
private fun ProductCarouselFooterContent(
    state: ProductCarouselViewModel.UiState,
    homescreenCallback: (HomescreenEvent) -> Unit
) {
    // The footer is only shown when both the link text and its action are present
    val linkText = state.linkText?.takeUnless { it.isBlank() } ?: return
    // A whitespace-only value such as "  " counts as missing, the same as null, and the early
    // return leaves the footer slot empty.
    val action = state.action?.takeUnless { it.isBlank() } ?: return
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        // The action string is forwarded unchanged inside ProductCarouselCtaClicked, and the fixed
        // test tag lets UI tests locate the button.
        CtaPrimaryButton(
            text = linkText,
            testTag = "PRODUCT_CAROUSEL_BUTTON",
            onClick = { homescreenCallback(HomescreenEvent.ProductCarouselCtaClicked(action)) }
        )
    }
}
