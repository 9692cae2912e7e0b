/*
 * Runs the bodies of lambdas that close over one captured value; the kind fixed at construction
 * decides how captured is cast and what happens. Kinds 0 to 4 are composable bodies that take the
 * Composer as second argument and the changed flags as third, and kind 3 also reads a Boolean from
 * the first. Kinds 0 to 3 run their body only when composer.shouldExecute agrees and otherwise
 * skip the group, while kind 4 always runs. Every other kind is a pointer handler that passes a
 * change's position to a captured callback.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carousel.StandardProductCarouselItemImage
import app.compose.extensions.testTagModifier
import app.productdetails.ProductDetailsUiState
import app.rewards.RewardsUiState
import app.theme.AppTypography
import basket.composable.OutOfStockBottomSheetContent
import com.norralix.android.base.model.IndicatorDimensions
import com.norralix.android.homescreen.models.HomescreenCarouselCard
import rewards.composable.RewardsRenewalBottomSheetContent
import shop.productdetails.composable.ProductDetailsImagePagerIndicator
import shop.productdetails.composable.ProductDetailsTopLogoRow
import app.ui.ModifierTag

// Lambda bodies that use a captured value, selected by kind
class LambdaDispatcher(val captured: Any?, val kind: Int) : (Any?, Any?, Any?) -> Unit {
    /**
     * captured is cast on every call, so a dispatcher built with the wrong captured type for its
     * kind fails only when invoked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // Generics are erased, so this cast checks only that captured is a List; the
                // elements are passed on to OutOfStockBottomSheetContent unchecked.
                val products = captured as List<Nothing>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1458954631, changed, -1,
                            "com.norralix.android.basket.BasketActivity.BasketOutOfStockBottomSheet.<anonymous> (BasketActivity.kt:392)"
                        )
                    }
                    OutOfStockBottomSheetContent(products, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val rewardsState = captured as RewardsUiState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            340334500, changed, -1,
                            "com.norralix.android.rewards.RewardsActivity.RewardsNotificationBottomSheet.<anonymous> (RewardsActivity.kt:510)"
                        )
                    }
                    // Only renewalContent is read, and it is read each time the body runs rather
                    // than when the dispatcher is built.
                    RewardsRenewalBottomSheetContent(rewardsState.renewalContent, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val card = captured as HomescreenCarouselCard
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            447937415, changed, -1,
                            "com.norralix.android.homescreen.modules.CarouselItem.<anonymous> (CarouselModule.kt:150)"
                        )
                    }
                    // Kind 2 emits the card image first, 200 dp high and tagged
                    // CAROUSEL_CARD_IMAGE, then the title text.
                    val imageURL = card.imageURL
                    val imageTag = ModifierTag.of("CarouselItem\$lambda\$0")
                    StandardProductCarouselItemImage(
                        imageURL,
                        Modifier
                            .then(imageTag)
                            .height(200.dp),
                        "CAROUSEL_CARD_IMAGE",
                        composer, 432, 0
                    )
                    val title = card.title
                    // The name reuses the image's ModifierTag label and adds 12 dp top padding and
                    // the CAROUSEL_CARD_NAME test tag.
                    val nameModifier = Modifier
                        .then(ModifierTag.of("CarouselItem\$lambda\$0"))
                        .padding(top = 12.dp)
                        .testTagModifier("CAROUSEL_CARD_NAME")
                    // The style comes from AppTypography.getAvalonDemi16 with its line height
                    // replaced by 20 sp.
                    val nameStyle = AppTypography.getAvalonDemi16(AppTypography.getTypography(), composer, 6)
                        .copy(lineHeight = 20.sp)
                    // invoke is not composable, so Text runs in a composable lambda called with this
                    // composer.
                    (@Composable {
                    // Titles longer than two lines are cut off with an ellipsis.
                    androidx.compose.material.Text(
                        text = title,
                        modifier = nameModifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = nameStyle,
                    )
                    } as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // The captured state is read through value each time the body runs, so the
                // indicator gets the dimensions current at that moment.
                val dimensions = captured as MutableState<IndicatorDimensions>
                // Kind 3 is the only composable kind here that reads p1, and it must be a Boolean.
                val indicatorSize = p1 as Boolean
                val composer = p2 as Composer
                var changed = p3 as Int
                // When changed and 6 is 0, 4 is added if the composer reports indicatorSize
                // changed and 2 otherwise, so changed = 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(indicatorSize)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1205211486, changed, -1,
                            "com.norralix.android.shop.productdetails.composable.ProductDetailsImagePagerIndicators.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProductDetailsImageCarousel.kt:220)"
                        )
                    }
                    // The flags are shifted left by 3 and masked with 0x70 before being passed: 4
                    // becomes 32, 2 becomes 16, and 18 becomes 16.
                    ProductDetailsImagePagerIndicator(
                        dimensions.value,
                        indicatorSize,
                        composer,
                        (changed shl 3) and 0x70
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val state = captured as ProductDetailsUiState
                val composer = p2 as Composer
                val changed = p3 as Int
                // Kind 4 has no shouldExecute check or skip branch, so ProductDetailsTopLogoRow is
                // called on every invocation.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1433894998, changed, -1,
                        "com.norralix.android.shop.productdetails.composable.ProductDetailsProductInfo.<anonymous>.<anonymous> (ProductDetailsUI.kt:267)"
                    )
                }
                // Only specialBrand is read from the captured state.
                ProductDetailsTopLogoRow(state.specialBrand, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> {
                // Any kind other than 0 to 4 lands here: p2 must be a PointerInputChange, p1 and
                // p3 are ignored, and the callback receives only the change's position.
                val onPosition = captured as (Offset) -> Unit
                val change = p2 as PointerInputChange
                onPosition.invoke(change.position)
            }
        }
    }
}
