/*
 * Renders one of several unrelated screen pieces (a basket bottom sheet, a text-field cursor
 * modifier, video controls, carousel item icons, a product web view, price labels, a size selector
 * or a dialog), chosen by the integer kind. Every instance carries four untyped slots, and each
 * branch of invoke casts them back to the types it needs. The two secondary constructors fill
 * those slots in the order their branches read them, so callers need not know the slot order. Only
 * the cursor branch uses the first invoke argument and returns a Modifier; the other branches emit
 * UI and return Unit.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.platform.LocalCursorBlinkEnabled
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import basketui.BasketQuantitySelectorBottomSheet
import app.carousel.HomescreenSection
import app.carousel.StandardProductCarouselItemIcons
import com.norralix.android.R
import com.norralix.android.basket.BasketActivity
import com.norralix.android.basket.BasketCallback
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.model.OtherInfo
import com.norralix.android.views.model.StandardProductCarouselProduct
import components.ComposeWebView
import views.composable.DialogBoxType
import views.composable.StandardDialogBox
import cursordrawing.CursorDrawLambda
import dialogcontent.ComposableContentLambda
import homescreen.HomescreenUIState
import productdetails.ProductDetailsLambda
import app.productdetails.ProductDetailsUiState
import app.selectors.ProductDetailsSizeSelector
import app.compose.extensions.testTagModifier
import app.theme.dinNextRegular16
import app.theme.typography
import videomodel.VideoControlsState
import videoplayer.VideoPlayerControls

/**
 * Content lambda for several screens; [kind] selects which one runs.
 */
class ScreenContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    // video

    constructor(
        state: f6.z_2,
        controlsState: VideoControlsState,
        onTapSound: (Any?) -> Unit,
        onFinish: () -> Unit,
    ) : this(
        state, controlsState, onFinish, onTapSound, 2,
    )

    // size selector

    constructor(
        uiState: ProductDetailsUiState,
        onClickListener: (Any?) -> Unit,
        onSizeRequired: (Any?) -> Unit,
        onSizeSelected: (Any?) -> Unit,
    ) : this(
        uiState, onSizeRequired, onSizeSelected, onClickListener, 6,
    )

    /**
     * The four slots must hold the types that the chosen kind casts to, or the cast throws a
     * ClassCastException when the lambda runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Kinds 0 to 6 each pick one screen piece, and any other value falls through to the dialog
        // branch.
        return when (kind) {
            0 -> { // basket
                val state = first as BasketUiState
                val activity = second as BasketActivity
                val onDismiss = third as () -> Unit
                val onGiftDetailsTap = fourth as (Any?) -> Unit
                // The bottom-sheet composables below are reached through the activity, so they are
                // resolved against BasketActivity.
                with(activity) {
                    // The branch taken depends on the subtype of the pending callback, and each
                    // subtype opens its own sheet.
                    when (val callback = state.bottomSheetType) {
                        is BasketCallback.GiftingClickedCallback -> GiftOptionsBottomSheet(onDismiss)
                        is BasketCallback.HtmlClickedCallback -> HtmlBottomSheet(callback.section, onDismiss)
                        is BasketCallback.OutOfStockCallback -> {
                            // The remember keys cause the confirm action to be rebuilt only when
                            // the tap handler, the callback or the dismiss action changes, so
                            // recomposition reuses the same instance otherwise.
                            val onConfirm = remember(onGiftDetailsTap, callback, onDismiss) {
                                ScreenActionLambda(onGiftDetailsTap, callback, onDismiss, 0)
                            }
                            BasketOutOfStockBottomSheet(callback.stockItems, onConfirm)
                        }

                        is BasketCallback.PersoGiftingCallback -> {
                            // Passing the personalisation criteria and the product separately lets
                            // the sheet read both without looking inside the callback itself.
                            val personalisation = callback.basketProduct.personalisationCriteria
                            BasketPersoGiftingBottomSheet(
                                callback.persoGiftingType,
                                personalisation,
                                callback.personalisedText,
                                callback.basketProduct,
                                onDismiss,
                            )
                        }

                        is BasketCallback.QuantitySelectorClickedCallback -> BasketQuantitySelectorBottomSheet(callback.basketProduct, onGiftDetailsTap, onDismiss)
                        is BasketCallback.NorralixPlusClickedCallback -> NorralixPlusBottomSheet(state, onGiftDetailsTap, onDismiss)
                        // With no callback set, no sheet is shown.
                        null -> Unit
                    }
                }
            }

            1 -> { // text field cursor
                val cursorBrush = first as Brush
                val state = second as j0.i1_2
                val value = third as TextFieldValue
                val offsetMapping = fourth as k3.h0_2
                // The caller passes its incoming modifier as the first invoke argument, and this
                // branch returns a Modifier instead of emitting UI.
                val modifier = p1 as Modifier
                val cursorBlinkEnabled = LocalCursorBlinkEnabled.current
                // This is rebuilt only when the platform blink setting changes, so a blink
                // animation that is already running survives ordinary recompositions.
                val cursorAnimation = remember(cursorBlinkEnabled) { s0.n_2(cursorBlinkEnabled) }
                // a solid brush of unspecified colour draws no cursor
                val drawsCursor = !(cursorBrush is SolidColor && cursorBrush.value.isUnspecified)
                // The cursor is drawn only when the window and the field both have focus, no range
                // is selected and the brush can paint. For example, selecting two characters makes
                // the selection non-collapsed and hides the cursor.
                if (LocalWindowInfo.current.isWindowFocused && state.hasFocus && value.selection.collapsed && drawsCursor) {
                    // Keying on the text and the selection restarts the animation after every edit
                    // or caret move, so the cursor starts each blink cycle visible again.
                    LaunchedEffect(value.annotatedString, value.selection) {
                        cursorAnimation.animate()
                    }
                    // The draw lambda is rebuilt only when one of its five inputs changes, which
                    // avoids allocating a new draw block on every frame.
                    val onDraw = remember(cursorAnimation, offsetMapping, value, state, cursorBrush) {
                        CursorDrawLambda(cursorAnimation, offsetMapping, value, state, cursorBrush)
                    }
                    modifier.drawWithContent(onDraw)
                } else {
                    // When any condition fails, the branch returns the plain Modifier and attaches
                    // no cursor drawing.
                    Modifier
                }
            }

            2 -> { // video
                val state = first as f6.z_2
                val controlsState = second as VideoControlsState
                val onFinish = third as () -> Unit
                val onTapSound = fourth as (Any?) -> Unit
                // The video constructor stores onFinish third and onTapSound fourth, matching the
                // order in which this branch reads them.
                VideoPlayerControls(state, controlsState, onTapSound, onFinish)
            }

            3 -> { // carousel item
                val section = first as HomescreenSection
                val product = second as StandardProductCarouselProduct
                val uiState = third as HomescreenUIState
                val onHeartClick = fourth as (StandardProductCarouselProduct) -> Unit
                // The whole wishlist is handed down, so the icons can show whether this product is
                // in it.
                val wishlist = uiState.wishlist
                // The heart action closes over the product, so the icons can call it with no
                // argument, and it is rebuilt only when the product or the handler changes.
                val callback = remember(product, onHeartClick) {
                    { onHeartClick(product) }
                }
                StandardProductCarouselItemIcons(section, product, wishlist, callback)
            }

            4 -> { // other info
                val activity = first as ProductDetailsActivity
                val otherInfo = second as OtherInfo
                val webViewUrl = third as MutableState<String>
                val descriptionTitle = fourth as MutableState<String>

                Column {
                    // Reading the state value here subscribes the Column, so a new URL recomposes
                    // the web view.
                    val url = webViewUrl.value
                    // The web-view event handler is built once for each activity.
                    val onWebViewEvent = remember(activity) { ProductDetailsLambda(activity, 1) }

                    ComposeWebView(url, onWebViewEvent)

                    // the description also shows its title text below the web view
                    if (otherInfo.title == "description") {
                        // The title text is shown only when the info title equals description
                        // exactly, and the match is case-sensitive.
                        Text(
                            text = descriptionTitle.value,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 8.dp,
                                end = 16.dp,
                            ),
                            style = typography.dinNextRegular16,
                        )
                    }

                    // bottom spacer
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }

            5 -> { // prices
                // A null triple counts as having no second and no third price.
                val prices = first as Triple<String?, String?, String?>?
                val style = second as TextStyle
                val testTags = third as Triple<String, String, String>
                val price = fourth as String

                // The main price keeps the style colour only when both the second and third prices
                // are null or empty. For example, with a second price of 15.00 and no third price,
                // the main price takes the non-sale colour and 15.00 is shown struck through.
                val color = if (prices?.second.isNullOrEmpty() && prices?.third.isNullOrEmpty()) {
                    style.color
                } else {
                    colorResource(R.color.pdp_non_sale_price)
                }
                Text(
                    text = price,
                    modifier = Modifier.testTagModifier(testTags.first),
                    color = color,
                    textAlign = TextAlign.Start,
                    style = style,
                )

                // An empty string is treated like null, so no blank struck-through label is shown.
                prices?.second.takeIf { !it.isNullOrEmpty() }?.let { secondPrice ->
                    Text(
                        text = secondPrice,
                        modifier = Modifier.testTagModifier(testTags.second),
                        style = style.copy(textDecoration = TextDecoration.LineThrough),
                    )
                }

                prices?.third.takeIf { !it.isNullOrEmpty() }?.let { thirdPrice ->
                    Text(
                        text = thirdPrice,
                        modifier = Modifier.testTagModifier(testTags.third),
                        style = style.copy(textDecoration = TextDecoration.LineThrough),
                    )
                }
                // When the third price is missing the safe call ends as null, so the explicit Unit
                // gives this branch a Unit result.
                Unit
            }

            6 -> { // size selector
                val uiState = first as ProductDetailsUiState
                val onSizeRequired = second as (Any?) -> Unit
                val onSizeSelected = third as (Any?) -> Unit
                val onClickListener = fourth as (Any?) -> Unit
                // A null selected colour gives an empty variant list, so the selector still
                // renders with no sizes.
                ProductDetailsSizeSelector(
                    uiState.selectedColour?.variants ?: listOf(),
                    uiState.selectedVariant,
                    uiState.hasSizeError,
                    onClickListener,
                    onSizeRequired,
                    onSizeSelected,
                    Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
                )
            }

            else -> { // dialog
                // Every kind not matched above lands here, so an unknown kind still tries to cast
                // its slots to the dialog's string and type values.
                val title = first as String
                val testTag = second as String
                val dialogType = third as DialogBoxType
                val message = fourth as String
                // The content lambda is remembered, so the dialog body keeps one instance across
                // recompositions, and it is built from the message and the title.
                StandardDialogBox(
                    Modifier
                        .semantics {
                            // Accessibility services read the dialog's title as the description
                            // for the whole box.
                            contentDescription = title
                        }
                        .padding(16.dp)
                        .navigationBarsPadding()
                        .testTagModifier(testTag),
                    dialogType,
                    rememberComposableLambda(370949615, true, ComposableContentLambda(message, title, 1)),
                )
            }
        }
    }
}
