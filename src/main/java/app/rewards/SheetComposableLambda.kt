/*
 * Emits one of several Compose content bodies, chosen by kind, using three captured values and the
 * composer and changed flags passed to a Function3 call. Each branch casts its captured values to
 * fixed types, so the kind must match what was captured or the cast throws. Kinds 0, 1 and any
 * value above 2 may skip when the composer allows it, while kind 2 always emits. Callbacks, a
 * coroutine scope and a semantics block are kept in composer slots and rebuilt only when their
 * keys change or the slot is still empty.
 */
package app.rewards

import forms.composable.PostcodeSelectionBottomSheetContent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import productlist.ui.ProductListWishlistBoardsBottomSheet

import callbacks.ActivityCallback

import com.norralix.android.settings.addressbook.model.AddressLookupResponse
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.ProductListBottomSheetType

import androidx.compose.runtime.State
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

import preferences.UserPreferences

import rewards.qrcode.QrCodeState
import views.bottomSheets.composable.QRCodeBottomSheetContent

import app.productlist.ProductListUiState

import textfield.TextFieldSemanticsBlock

import app.theme.AppTypography.getStandardTextFieldErrorText
import app.theme.getTypography

import app.compose.extensions.testTagModifier

import androidx.compose.material.TextKt

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Function3 behind several composable content lambdas with three captured values.
 * [kind] determines which composable UI is invoked:
 *  - 0: RewardsActivity QR code bottom sheet
 *  - 1: Postcode lookup selection bottom sheet
 *  - 2: Standard text field error text
 *  - else: ProductList bottom sheet content (branch on bottomSheetType)
 *
 * Constructor arguments:
 *  - [first]  → primary model, state or tag
 *  - [second] → secondary contextual object (activity, preferences, text, etc.)
 *  - [third]  → callback or state holder
 */
class SheetComposableLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?, composerArg: Any?, changedArg: Any?) {
        // The argument parameter is not read in any branch; only the captured values, composer and
        // flags are used.
        when (kind) {
            // ──────────────────────────────────────────────
            // 0 — Rewards QR Bottom Sheet
            // ──────────────────────────────────────────────
            0 -> {
                val rewardsQrUiState = first as QrCodeState.Data
                val userPreferences = second as UserPreferences
                val dismissSheet = third as () -> Unit
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                // Skipping is allowed only when dirty masked with 0x11 is exactly 16 and the low
                // force bit is clear; dirty 16 may skip, dirty 17 must run.
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -458260998, dirty, -1,
                            "com.norralix.android.rewards.RewardsActivity.RewardsQRBottomSheet.<anonymous> (RewardsActivity.kt:552)"
                        )
                    }
                    QRCodeBottomSheetContent(rewardsQrUiState, userPreferences, dismissSheet, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // ──────────────────────────────────────────────
            // 1 — Postcode / Address Lookup Sheet
            // ──────────────────────────────────────────────
            1 -> {
                val addressState = first as AddressLookupResponse
                val listenerState = second as SoftwareKeyboardController
                // The state is held through the read-only State type, since this body only reads
                // its value.
                val selectedAddressState: State<*> = third as MutableState<*>
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1995254621, dirty, -1,
                            "com.norralix.android.views.bottomSheets.composable.PostcodeLookupBottomSheet.<anonymous> (PostcodeLookupBottomSheet.kt:34)"
                        )
                    }
                    // Reading the value during composition subscribes this body to the state, so a
                    // new selection leads to recomposition; a non-String value fails the cast.
                    val selectedAddress = selectedAddressState.value as String?
                    val changed = composer.changed(listenerState)
                    // Selection listener, remembered per listener state
                    var addressListener = composer.rememberedValue()
                    // The listener captures both the controller and the selection state, and an
                    // empty slot means first composition.
                    if (changed || addressListener === Composer.Empty) {
                        addressListener = androidx.compose.foundation.b_2(26, listenerState, selectedAddressState)
                        composer.updateRememberedValue(addressListener)
                    }
                    PostcodeSelectionBottomSheetContent(
                        addressState,
                        selectedAddress,
                        addressListener as (Any?) -> Unit,
                        composer,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // ──────────────────────────────────────────────
            // 2 — Standard Text Field error text
            // ──────────────────────────────────────────────
            2 -> {
                val fieldCode = first as String
                val errorText = second as String
                val errorState = third as MutableState<*>
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                // No skip check in this kind, so the error text is emitted on every invocation.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1187594450, dirty, -1,
                        "com.norralix.android.views.composable.StandardTextField.<anonymous>.<anonymous>.<anonymous> (StandardTextField.kt:177)"
                    )
                }
                val baseModifier = Modifier
                    .then(cd.b_2.of("StandardTextField_TcT1XfY\$lambda\$6\$0\$2"))
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                // Semantics block, created once
                var semanticsBlock = composer.rememberedValue()
                // No key is checked, so the block built from the first errorState is reused on
                // every later pass.
                if (semanticsBlock === Composer.Empty) {
                    semanticsBlock = TextFieldSemanticsBlock(errorState, 2)
                    composer.updateRememberedValue(semanticsBlock)
                }
                // The field code becomes the test tag, wrapped around the semantics-bearing
                // modifier.
                val modifier = testTagModifier(
                    baseModifier.semantics(properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit),
                    fieldCode
                )
                val errorTextStyle = getStandardTextFieldErrorText(getTypography(), composer, 6)
                TextKt.Text__4IGK_g(
                    errorText, modifier, 0L, 0L, null, null, null, 0L, null,
                    TextAlign.Start, 0L, 0, false, 0, 0, null,
                    errorTextStyle, composer, 0, 0, 65020
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            // ──────────────────────────────────────────────
            // 3+ — ProductList Content Bottom Sheet
            // ──────────────────────────────────────────────
            else -> {
                val productListUiState = first as ProductListUiState
                val activity = second as ProductListActivity
                val dismissSheet = third as () -> Unit
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1105241579, dirty, -1,
                            "com.norralix.android.shop.productlist.ProductListActivity.productListBottomSheet.<anonymous> (ProductListActivity.kt:198)"
                        )
                    }
                    // The sheet type is read on every run, so the branch follows whatever type the
                    // current UI state holds.
                    val bottomSheetType = productListUiState.bottomSheetType

                    // Each branch opens its own replace group key, so switching sheet types
                    // replaces content rather than reusing slots.
                    if (bottomSheetType is ProductListBottomSheetType.Filter) {
                        // 3a — Filter Bottom Sheet
                        composer.startReplaceGroup(1280240220)
                        // Composition coroutine scope, created once
                        var scope = composer.rememberedValue()
                        // The coroutine scope is created only on first composition and the same
                        // scope is passed on every later pass.
                        if (scope === Composer.Empty) {
                            scope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                            composer.updateRememberedValue(scope)
                        }
                        com.norralix.android.shop.productlist.ProductListFilterBottomSheet(
                            productListUiState,
                            scope as CoroutineScope,
                            dismissSheet,
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    } else if (bottomSheetType is ProductListBottomSheetType.WishlistBoards) {
                        // 3b — Wishlist Boards Bottom Sheet
                        composer.startReplaceGroup(1280249668)
                        // Product and image URL come from the WishlistBoards type itself, while
                        // the boards list comes from the wider UI state.
                        val product = bottomSheetType.product
                        val imageUrl = bottomSheetType.imageUrl
                        val wishlistBoards = productListUiState.wishlistBoards
                        // changedInstance compares by identity, so a new activity instance
                        // rebuilds the callback.
                        val changedInstance = composer.changedInstance(activity)
                        // Wishlist callback, remembered per activity instance
                        var wishlistEvent = composer.rememberedValue()
                        if (changedInstance || wishlistEvent === Composer.Empty) {
                            wishlistEvent = ActivityCallback(activity, 12)
                            composer.updateRememberedValue(wishlistEvent)
                        }
                        ProductListWishlistBoardsBottomSheet(
                            product,
                            imageUrl,
                            wishlistBoards,
                            wishlistEvent as (Any?) -> Unit,
                            dismissSheet,
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    } else {
                        // Any other type shows nothing
                        composer.startReplaceGroup(1280262031)
                        // Types other than Filter and WishlistBoards open and close an empty
                        // group, so the group structure stays balanced while nothing is shown.
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
