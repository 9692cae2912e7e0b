/*
 * Sends one two-argument invoke to one of nine bodies chosen by the kind integer, casting the two
 * captured values and the two call arguments to the types that body expects. Most bodies are
 * composable content: they take a Composer and a changed bitmask, skip when the composer allows
 * it, wrap their work in optional trace events and read or store remembered values in slot order.
 * The other bodies handle a slot value by its runtime type, forward three values to another
 * object, react to a lifecycle event, or add text context menu items for the current selection.
 * Every path that completes returns Unit.
 */
package app.actions

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.search.SearchActivity
import app.callbacks.ActionLambda
import app.compose.ComposeUtils
import app.ui.composables.CommunicationPreferencesUI
import app.dispatch.DispatchFunction
import app.menu.MenuItemLambda
import app.node.NodeUtils
import app.productdetails.ProductDetailsUiState
import app.compose.extensions.testTagSurfaceModifier
import app.theme.AppTypography
import app.ui.PrimaryCtaLoadingFinishedSnackbarContent
import app.ui.StandardModuleCardModel
import app.ui.StandardModuleImage

/**
 * Two-argument lambda shared by several call sites; [kind] selects which body runs and
 * [firstCaptured] / [secondCaptured] hold the values captured by that body.
 */
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val firstCaptured: Any?,
    @JvmField val secondCaptured: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * Each caller must pair a kind with the right argument types. A mismatch throws
     * ClassCastException at the cast instead of falling through to another branch.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? {
        // Declared outside the when but assigned only in kind 6. It stays null when there is no
        // latest selection, and that null is passed on to the menu builder.
        var selectionRange: androidx.compose.ui.text.TextRange? = null
        when (kind) {
            0 -> {
                // Kinds 0, 3, 5, 7 and 8 and the else branch share one shape: first is the
                // Composer and second is the changed bitmask.
                val uiState = firstCaptured as CommunicationPreferencesUiState
                val activity = secondCaptured as CommunicationPreferencesActivity
                val composer = first as Composer
                val changed = second as Int
                // When the low two bits of changed equal 2, the first argument is false, so the
                // body runs only if the composer declines to skip. For example, changed = 6 has
                // low bits 2 and may skip, while changed = 1 has low bits 1 and always runs. A
                // skip must go through skipToGroupEnd so the group stays balanced.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The start and the matching traceEventEnd are each guarded by this check, so
                    // a trace event is only opened while tracing is in progress.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2121417498, changed, -1,
                            "com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity.Theme.<anonymous>.<anonymous> (CommunicationPreferencesActivity.kt:77)",
                        )
                    }
                    // The remembered close callback is rebuilt only when the activity instance
                    // differs from the last composition or the slot is still empty on first
                    // composition. Otherwise the stored instance is reused, so the UI gets the
                    // same callback object across recompositions.
                    val closeChanged = composer.changedInstance(activity)
                    var onClose = composer.rememberedValue()
                    if (closeChanged || onClose === Composer.Empty) {
                        onClose = ActionLambda(activity, 3)
                        composer.updateRememberedValue(onClose)
                    }
                    // This rememberedValue reads the slot after the one used for onClose. Both
                    // remember steps must therefore run in the same order on every composition.
                    val dispatchChanged = composer.changedInstance(activity)
                    var updateCommsPrefsDispatch = composer.rememberedValue()
                    if (dispatchChanged || updateCommsPrefsDispatch === Composer.Empty) {
                        updateCommsPrefsDispatch = DispatchFunction(activity, 6)
                        composer.updateRememberedValue(updateCommsPrefsDispatch)
                    }
                    // The casts to (Any?) -> Unit rely on ActionLambda and DispatchFunction
                    // implementing that one-argument function type.
                    CommunicationPreferencesUI(
                        uiState,
                        onClose as (Any?) -> Unit,
                        updateCommsPrefsDispatch as (Any?) -> Unit,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Kind 1 does not use the composer shape. Here first is an integer slot index and
                // second is the value being handled, chosen by its runtime type.
                val dispatcher = firstCaptured as f1.e_2
                val writer = secondCaptured as g1.m_2
                val slotIndex = first as Int
                // A value of type k_2 is only passed to deactivating, with no write through the
                // writer.
                if (second is d1.k_2) {
                    dispatcher.deactivating(second)
                } else if (second !is d1.h3_2) {
                    // d1.h3_2 slots are left untouched
                    if (second is d1.e3_2) {
                        // For e3_2 and v2_2 values, the writer is updated at slotIndex first and
                        // the value is then handed to forgetting or release. A value of any other
                        // type falls through with nothing done.
                        d1.s0_2.d(writer, slotIndex, second)
                        dispatcher.forgetting(second)
                    } else if (second is d1.v2_2) {
                        d1.s0_2.d(writer, slotIndex, second)
                        second.release()
                    }
                }
            }
            // Kind 2 passes the second captured value and both integer arguments to the first
            // captured object's b. No composer or skip check is involved.
            2 -> {
                (firstCaptured as e0.d_2).b(secondCaptured as e0.e_2, first as Int, second as Int)
            }
            3 -> {
                // Kind 3 shows a Surface whose colour comes from a colour resource and whose
                // content is a composable lambda built from the activity and the captured State.
                val activity = firstCaptured as CookieManagementActivity
                val state = secondCaptured as State<*>
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1854852167, changed, -1,
                            "com.norralix.android.cookiemanagement.CookieManagementActivity.CookieComposable.<anonymous> (CookieManagementActivity.kt:35)",
                        )
                    }
                    // The content goes through rememberComposableLambda, so one lambda instance is
                    // kept in the slot table at this position instead of a new one on each
                    // recomposition.
                    v0.l2_2.Surface_F_jzlyU(
                        testTagSurfaceModifier(Modifier.then(cd.b_2.of("CookieComposable\$lambda\$1"))),
                        null,
                        a3.a_2.colorResource(com.norralix.android.R.color.onboarding_background, composer, 0),
                        0L,
                        null,
                        0.0f,
                        androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                            -1635536907, true, d0.k_2(2, activity, state), composer, 54,
                        ) as (Composer, Int) -> Unit,
                        composer,
                        1572864,
                        58,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // Kind 4 is a lifecycle observer: first is ignored and only the event in second
                // matters.
                val activity = firstCaptured as SearchActivity
                val keyboardController = secondCaptured as androidx.compose.ui.platform.SoftwareKeyboardController?
                val event = second as Lifecycle.Event
                // Only ON_PAUSE acts, and every other event, including ON_STOP, is ignored.
                // trackNoSearchViews runs first, then the keyboard is hidden if a controller
                // exists.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    activity.viewModel.trackNoSearchViews()
                    keyboardController?.hide()
                }
            }
            5 -> {
                // Kind 5 renders an opened text context menu for the captured session, using data
                // read from the captured provider.
                val dataProvider = firstCaptured as q0.c_2
                val session = secondCaptured as m0.g_2
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1315155414, changed, -1,
                            "androidx.compose.foundation.text.contextmenu.internal.OpenContextMenu.<anonymous> (DefaultTextContextMenuDropdownProvider.android.kt:124)",
                        )
                    }
                    // composer.changed compares by equality, so a new but equal provider keeps the
                    // existing derived state. Only an unequal provider or an empty slot creates a
                    // new derivedStateOf.
                    val providerChanged = composer.changed(dataProvider)
                    var dataState = composer.rememberedValue()
                    if (providerChanged || dataState === Composer.Empty) {
                        // The derived state recomputes data only when the state it read changes.
                        // Reading .value during composition below makes this body recompose when
                        // that result changes.
                        dataState = derivedStateOf(dataProvider::data)
                        composer.updateRememberedValue(dataState)
                    }
                    o0.n_2.a(session, (dataState as State<*>).value as TextContextMenuData, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                // Kind 6 adds platform text context menu items: first is the menu builder and
                // second is the Android Context.
                val selectionManager = firstCaptured as u0.c1_2
                val coroutineScope = secondCaptured as kotlinx.coroutines.CoroutineScope
                val menuBuilder = first as l0.a_2
                val context = second as Context
                val editable = selectionManager.editable
                val transformedText = selectionManager.`getTransformedText$foundation`()
                // text is null when there is no transformed text, and it is passed on as null
                // rather than replaced with an empty string.
                val text = transformedText?.text
                val latestSelection = selectionManager.`getLatestSelection_MzsxiRA$foundation`()
                if (latestSelection != null) {
                    // The latest selection is a packed TextRange value. Its start and end are
                    // unpacked, each mapped through the offset mapping and then repacked. For
                    // example, a selection of 2 to 5 under a mapping that inserts three characters
                    // before offset 2 reaches the menu as 5 to 8.
                    val packedRange = latestSelection.unbox_impl()
                    val offsetMapping = selectionManager.`getOffsetMapping$foundation`()
                    // map the selection from original to transformed text offsets
                    selectionRange = androidx.compose.ui.text.TextRange.box_impl(
                        f3.q0_2.TextRange(
                            offsetMapping.originalToTransformed(androidx.compose.ui.text.TextRange.getStart_impl(packedRange)),
                            offsetMapping.originalToTransformed(androidx.compose.ui.text.TextRange.getEnd_impl(packedRange)),
                        ),
                    )
                }
                // The editable flag, the transformed text and the mapped range are all read during
                // this invoke, so the items reflect the selection at the moment the menu is built.
                u0.y_2.addPlatformTextContextMenuItems_71BSaZU(
                    menuBuilder,
                    context,
                    editable,
                    text,
                    selectionRange,
                    selectionManager.`getPlatformSelectionBehaviors$foundation`(),
                    MenuItemLambda(selectionManager, coroutineScope, context, 6),
                )
            }
            7 -> {
                // Kind 7 fills snackbar content for the selected bundle product and its selected
                // variant.
                val state = firstCaptured as ProductDetailsUiState
                val onAction = secondCaptured as () -> Unit
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -814511016, changed, -1,
                            "com.norralix.android.shop.productdetails.composable.BundlesSnackbars.<anonymous> (BundlesSnackbars.kt:23)",
                        )
                    }
                    val bundleProduct = state.selectedBundleProduct
                    // brand falls back to an empty string while name stays nullable. A missing
                    // product therefore yields brand "" and name null.
                    val brand = bundleProduct?.brand ?: ""
                    val name = state.selectedBundleProduct?.name
                    // Empty colour names and sizes become null, so an empty value and a missing
                    // variant reach the snackbar the same way. For example, colour name "" with
                    // size "M" passes null and "M".
                    val colourName = state.selectedBundleProductVariant
                        ?.colourInfo
                        ?.name
                        ?.takeIf { it.isNotEmpty() }
                    val size = state.selectedBundleProductVariant
                        ?.size
                        ?.takeIf { it.isNotEmpty() }
                    PrimaryCtaLoadingFinishedSnackbarContent(
                        brand, name, colourName, size, 0, onAction, composer, 0, 16,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                // Kind 8 lays out a column with an optional currency line above an optional price
                // line.
                val currency = firstCaptured as String
                val price = secondCaptured as String
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2038288323, changed, -1,
                            "com.norralix.android.shop.productdetails.composable.NotifyMe.<anonymous>.<anonymous> (NotifyMe.kt:55)",
                        )
                    }
                    val columnModifier = Modifier.then(cd.b_2.of("NotifyMe\$lambda\$2\$0"))
                    // The column is emitted by hand: the measure policy, composite key hash, local
                    // map and materialized modifier are all computed before the node starts.
                    val measurePolicy = androidx.compose.foundation.layout.x_2.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Start,
                        composer,
                        0,
                    )
                    val compositeKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = u1.h_2.materializeModifier(composer, columnModifier)
                    val nodeFactory = u2.h_2.s0
                    val constructor = nodeFactory.getConstructor()
                    // A missing applier is reported through invalidApplier before any node is
                    // started.
                    if (composer.applier == null) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier()
                    }
                    // column node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The updater applies the measure policy, composition locals, key hash and
                    // modifier to the node, whether it was just created or reused.
                    val updater = androidx.compose.runtime.Updater.constructor_impl(composer)
                    ComposeUtils.setMeasurePolicyAndLocals(nodeFactory, updater, measurePolicy, updater, localMap)
                    androidx.compose.runtime.Updater.set_impl(
                        updater,
                        materializedModifier,
                        NodeUtils.setCompositeKeyHash(nodeFactory, updater, compositeKeyHash, updater),
                    )
                    // Each branch opens a replace group with its own key, even when the branch is
                    // empty. Showing or hiding the currency then changes only this group and
                    // leaves later slots aligned.
                    if (currency.isNotEmpty()) {
                        composer.startReplaceGroup(-821710521)
                        // The currency uses the demi 16 typography copied with a 20 sp font size.
                        androidx.compose.material.TextKt.Text__4IGK_g(
                            currency, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null,
                            androidx.compose.ui.text.TextStyle.`copy_p1EtxEg$default`(
                                AppTypography.getAvalonDemi16(AppTypography.getTypography(), composer, 6), 0L,
                                0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                                androidx.compose.ui.unit.TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646143, null,
                            ),
                            composer, 0, 0, 65534,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-821493335)
                        composer.endReplaceGroup()
                    }
                    // The price group is opened inside startTaggedGroup while the modifier is
                    // built, and it is closed by the endReplaceGroup after the Text. The 4 dp
                    // value is passed as the top padding, so it adds space above the price.
                    if (price.isNotEmpty()) {
                        androidx.compose.material.TextKt.Text__4IGK_g(
                            price,
                            androidx.compose.foundation.layout.j2_2.`padding_qDBjuR0$default`(
                                ComposeUtils.startTaggedGroup(composer, -821437132, "NotifyMe\$lambda\$2\$0", Modifier),
                                0.0f, androidx.compose.ui.unit.Dp.constructor_impl(4.0f), 0.0f, 0.0f, 13, null,
                            ),
                            0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null,
                            AppTypography.getDinNextRegular14(AppTypography.getTypography(), composer, 6),
                            composer, 48, 0, 65532,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-821170935)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node. It must come after both text groups so that both
                    // texts become children of the column.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every kind not matched above, including negative values, lands here and renders
                // StandardModuleImage with the captured card and image.
                val card = firstCaptured as StandardModuleCardModel
                val image = secondCaptured as pa.d_2
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -24814512, changed, -1,
                            "com.norralix.android.views.composable.StandardModuleCardUpperImage.<anonymous> (StandardModuleCard.kt:143)",
                        )
                    }
                    StandardModuleImage(card, image, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // All paths return Unit, so callers that expect an Any? result receive Unit.
        return Unit
    }
}
