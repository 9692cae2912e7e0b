/*
 * Emits one of several Compose content bodies, chosen by kind, using two captured values and the
 * argument, composer and changed flags of a Function3 call. Every branch casts its captured values
 * and arguments to fixed types, so each kind must be built with matching values or the cast
 * throws. Kinds 0 to 3 first ask the composer whether they may skip, while kinds 4, 5 and any
 * other value always emit. Remembered callbacks and semantics blocks live in composer slots, so
 * their rememberedValue and updateRememberedValue calls must run in the same order on every pass.
 */
package app.rewards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.norralix.android.settings.SettingsActivity
import com.norralix.android.settings.model.SettingsRow
import com.norralix.android.shop.productdetails.model.OtherInfo

import androidx.compose.runtime.MutableState

import rewards.composable.RewardsNFCBottomSheetContent
import search.composable.quickLinksModule
import app.search.SearchUiState
import settings.composable.PasswordLayout
import settings.composable.PersonalDetailsLayout
import settings.composable.SettingsEditDetailsBottomSheet
import settings.composable.StandardLayout
import settings.ui.SettingsUiState
import shop.productdetails.composable.DropdownSemanticsBlock
import shop.productdetails.composable.ProductDetailsLink
import shop.productdetails.composable.SizeGuideInfo
import app.productdetails.ProductDetailsUiState

import app.theme.AppTypography.getStandardTextFieldErrorText
import app.theme.getTypography

import androidx.compose.material.TextKt

/**
 * Function3 behind several composable content lambdas; [kind] selects which content is emitted.
 *
 * Constructor arguments:
 *  - [first]  → first captured value (UI state, settings row, other info or text)
 *  - [second] → second captured value (callback, activity, UI state or state holder)
 *
 * [invoke] receives the lambda's own argument or scope, the [Composer] and the changed flags.
 */
class ScreenComposableLambda(
    val kind: Int,
    val first: Any?, // first value captured by the lambda
    val second: Any? // second value captured by the lambda
) : Function3<Any?, Any?, Any?, Unit> { // Function3: argument or scope, composer, changed flags

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?, composerArg: Any?, changedArg: Any?) {
        // Kinds 0, 1 and 2 ignore the argument, kind 3 reads it as a RowScope, and any kind other
        // than 0 to 5 falls to the size guide branch.
        when (kind) {

            // ----------------------------------------------------------------------
            // 0 — Rewards NFC check-in bottom sheet
            // ----------------------------------------------------------------------
            0 -> {
                val rewardsUiState = first as RewardsUiState
                val hideNfcSheet = second as () -> Unit
                val composer = composerArg as Composer
                // changedArg holds the caller's packed change flags, and the low bit is passed as
                // the force flag below.
                val dirty = changedArg as Int

                // The first argument is false only when dirty masked with 0x11 is exactly 16; for
                // example dirty 16 gives 16, which may skip, while dirty 17 gives 17, which must
                // run.
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -392478358, dirty, -1,
                            "com.norralix.android.rewards.RewardsActivity.RewardsCheckInBottomSheet.<anonymous> (RewardsActivity.kt:425)"
                        )
                    }
                    // Passing 0 as the changed flags leaves RewardsNFCBottomSheetContent to
                    // compare its own parameters.
                    RewardsNFCBottomSheetContent(rewardsUiState, hideNfcSheet, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipping, the composer keeps the output from the last pass and moves
                    // past this group.
                    composer.skipToGroupEnd()
                }
            }

            // ----------------------------------------------------------------------
            // 1 — Search screen quick links module
            // ----------------------------------------------------------------------
            1 -> {
                val searchUiState = first as SearchUiState
                val quickLinkListener = second as (Any?) -> Unit
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1656457156, dirty, -1,
                            "com.norralix.android.search.composable.SearchContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchUI.kt:152)"
                        )
                    }
                    // quickLinks is read from the captured state on every run, so a new
                    // SearchUiState takes effect only if a new lambda instance holds it.
                    quickLinksModule(searchUiState.quickLinks, quickLinkListener, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // ----------------------------------------------------------------------
            // 2 — Settings: Edit Details bottom sheet
            // ----------------------------------------------------------------------
            2 -> {
                val settingsState = first as SettingsUiState
                val activity = second as SettingsActivity
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1658063797, dirty, -1,
                            "com.norralix.android.settings.SettingsActivity.EditDetailsBottomSheet.<anonymous> (SettingsActivity.kt:390)"
                        )
                    }
                    // The view model is fetched from the activity on each run, and it is the
                    // instance used as the remember key.
                    val settingsViewModel = activity.getSettingsViewModel()
                    // changedInstance compares by identity, so an equal but distinct view model
                    // still counts as changed.
                    val changedInstance = composer.changedInstance(settingsViewModel)
                    // Reference to onEvent, remembered per view model instance
                    var settingsEvent = composer.rememberedValue()
                    // Composer.Empty marks a slot never written, so the first pass always builds
                    // the reference.
                    if (changedInstance || settingsEvent === Composer.Empty) {
                        val reference = settingsViewModel::onEvent
                        composer.updateRememberedValue(reference)
                        settingsEvent = reference
                    }
                    // The remembered value is stored untyped and cast back to a one-argument
                    // callback here.
                    SettingsEditDetailsBottomSheet(settingsState, settingsEvent as (Any?) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // ----------------------------------------------------------------------
            // 3 — Settings row content inside a section row
            // Handles: Personal Details, Password, and other generic rows.
            // ----------------------------------------------------------------------
            3 -> {
                val settingsRow = first as SettingsRow      // Row item being shown
                val settingsState = second as SettingsUiState    // UI state needed by the personal details layout
                val rowScope = argument as RowScope   // Scope of the section row
                val composer = composerArg as Composer
                var dirty = changedArg as Int

                // When the caller has not set the RowScope bits (mask 6), they are filled in: 4 if
                // the scope changed, 2 if not; dirty 16 with an unchanged scope becomes 18.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(rowScope)) 4 else 2)
                }
                // With the bits set above, 18 masked with 0x13 equals 18 and may skip, while 20 (a
                // changed scope) gives 16 and must run.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1993986423, dirty, -1,
                            "com.norralix.android.settings.composable.RowLayout.<anonymous> (SettingsMenuSection.kt:82)"
                        )
                    }
                    // dataType must match the literal text exactly; any other value, including a
                    // different case, uses the standard layout.
                    when (settingsRow.dataType) {

                        // Personal details layout
                        "PersonalDetails" -> {
                            // Each branch opens a replace group with its own key, so switching a
                            // row between types replaces the content instead of reusing slots from
                            // the other layout.
                            composer.startReplaceGroup(-665535987)
                            PersonalDetailsLayout(settingsState, composer, 0)
                            composer.endReplaceGroup()
                        }

                        // Password layout
                        "Password" -> {
                            composer.startReplaceGroup(-665533598)
                            PasswordLayout(settingsRow, composer, 0)
                            composer.endReplaceGroup()
                        }

                        // All other rows use the standard layout
                        else -> {
                            composer.startReplaceGroup(-665532126)
                            // Masking dirty with 0xe forwards only the RowScope bits as the
                            // receiver's change flags.
                            rowScope.StandardLayout(settingsRow, composer, dirty and 0xe)
                            composer.endReplaceGroup()
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // ----------------------------------------------------------------------
            // 4 — ProductDetails extra information link
            // ----------------------------------------------------------------------
            4 -> {
                val otherInfo = first as OtherInfo     // “other info” entry of the product
                val clickAction = second as (Any?) -> Unit    // callback used by the link's click lambda
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                // No skip check in this kind, so the link is composed on every invocation.
                if (isTraceInProgress()) {
                    traceEventStart(
                        130724649, dirty, -1,
                        "com.norralix.android.shop.productdetails.composable.ProductDetailsProductInfo.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProductDetailsUI.kt:314)"
                    )
                }
                // The non-short-circuit or makes both changed calls run on every pass, which keeps
                // the slot reads in a fixed order.
                val changed = composer.changedInstance(otherInfo) or composer.changed(clickAction)
                // Click lambda, remembered per info and callback
                var onClick = composer.rememberedValue()
                // The click lambda is rebuilt when either the info instance or the callback
                // changes, or on first composition.
                if (changed || onClick === Composer.Empty) {
                    onClick = androidx.compose.foundation.q_2(27, otherInfo, clickAction)
                    composer.updateRememberedValue(onClick)
                }
                // The remembered value is cast to a no-argument lambda before it is handed to the
                // link.
                ProductDetailsLink(onClick as () -> Unit, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            // ----------------------------------------------------------------------
            // 5 — Dropdown menu error text
            // ----------------------------------------------------------------------
            5 -> {
                val errorText = first as String        // Error message to display
                val errorState = second as MutableState<*>        // State read by the semantics block
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                if (isTraceInProgress()) {
                    traceEventStart(
                        1827012308, dirty, -1,
                        "com.norralix.android.views.composable.StandardDropdownMenu.<anonymous>.<anonymous>.<anonymous> (StandardDropdownMenu.kt:167)"
                    )
                }
                // Modifiers apply in order: the tag from the call above, then an 8 dp top gap,
                // then full width.
                val baseModifier = Modifier
                    .then(cd.b_2.of("StandardDropdownMenu_4Qao2r0\$lambda\$17\$0\$1"))
                    .padding(top = 8.dp) // small gap under the dropdown
                    .fillMaxWidth()
                // Semantics block, created once
                var semanticsBlock = composer.rememberedValue()
                // No key is checked, so the block is built only when the slot is empty and is
                // reused on every later pass.
                if (semanticsBlock === Composer.Empty) {
                    semanticsBlock = DropdownSemanticsBlock(errorState, 2)
                    composer.updateRememberedValue(semanticsBlock)
                }
                val modifier = baseModifier.semantics(properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                // The error style is read from the app typography through the composer.
                val errorTextStyle = getStandardTextFieldErrorText(getTypography(), composer, 6)
                // The captured text is drawn start-aligned with the error style and the modifier
                // chain built above.
                TextKt.Text__4IGK_g(
                    errorText, modifier, 0L, 0L, null, null, null, 0L, null,
                    TextAlign.Start, 0L, 0, false, 0, 0, null,
                    errorTextStyle, composer, 0, 0, 65020
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            // ----------------------------------------------------------------------
            // else — ProductDetails size guide info
            // ----------------------------------------------------------------------
            else -> {
                val productDetailsUIState = first as ProductDetailsUiState
                val postClickCallback = second as (Any?) -> Unit
                val composer = composerArg as Composer
                val dirty = changedArg as Int

                if (isTraceInProgress()) {
                    traceEventStart(
                        -235088067, dirty, -1,
                        "com.norralix.android.shop.productdetails.composable.selectors.ProductDetailsSelectors.<anonymous> (ProductDetailsSelectors.kt:58)"
                    )
                }
                // When productDetails is null the safe call passes null as the size guide.
                SizeGuideInfo(productDetailsUIState.productDetails?.sizeGuide, postClickCallback, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
