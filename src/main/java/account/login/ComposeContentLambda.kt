/*
 * Packs seven small bodies, six of them composable content or callbacks, into one two-argument
 * function object, and the kind number fixed at construction picks which body runs. The three
 * stored values are cast to what that body needs. The two call arguments are either a Composer
 * with its changed flags, or plain values such as a lifecycle owner with an event, two floats, or
 * one float. The composable bodies share one pattern: skip when the composer allows it, otherwise
 * emit UI and keep click handlers in remembered slots that are rebuilt only when their inputs
 * change. Every branch returns Unit except kind 4, which returns a computed threshold.
 */
package account.login

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.o3_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ThresholdConfig
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.account.login.LoginFormState
import com.norralix.android.account.login.LoginViewModel
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.wishlist.WishlistAction
import com.norralix.android.wishlist.WishlistRoute
import com.norralix.android.wishlist.WishlistState
import com.norralix.android.wishlist.model.WishlistColour
import com.norralix.android.wishlist.model.WishlistResponseVariant
import basket.composable.ConstantCallback
import basket.composable.DialogRunnable
import basket.composable.MultiActionLambda
import basket.composable.NavigationAction
import addressform.FormViewModel
import forms.composable.FormsLayoutKt
import app.homescreen.modules.CarouselModuleViewModel
import settings.compose.SettingsComposeKt
import shop.productdetails.composable.BottomSheetItemKt
import shop.productdetails.composable.ProductDetailsState
import views.composable.SnackbarLinkContentKt
import views.composable.PrimaryCtaSnackbar
import app.util2.orFalse
import compose.ComposableContentLambda
import nodeoutline.NodeOutlines
import outlined.ComposeOutlines
import app.ui.ModifierTag
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import v0.z0_2
import x.o0_2
import x.s1_2

/**
 * The three constructor values are untyped and are cast inside invoke according to kind, so
 * pairing a kind with the wrong values fails with a ClassCastException on the first call, not at
 * construction.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int,
) : Function2<Any?, Any?, Any?> {
	/**
	 * The meaning of p1 and p2 depends on kind, and any kind outside 0 to 6 falls into the final
	 * branch, which expects wishlist snackbar inputs.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		val kind = this.kind
		// These start as false and null on every call; only kind 6 sets the flag and only the
		// final branch sets the route.
		var notifiedOutOfStock = false
		var boardRoute: WishlistRoute.WishlistBoardDetailRoute? = null
		val composerCompanion = Composer.Companion
		when (kind) {
			0 -> {
				val activity = first as LoginActivity
				val formsState = second as State<*>
				val loginState = third as State<*>
				val composer = p1 as Composer
				val changedFlags = p2 as Int
				// The first argument is false only when the low two bits of changedFlags equal 2
				// (flags 6 give 6 and 3 = 2). With the lowest bit, this lets the composer choose
				// between running the body and skipToGroupEnd.
				if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
					// Trace start and end are emitted only while a trace is recording, and they
					// must stay paired around the body.
					if (isTraceInProgress()) {
						traceEventStart(
							-1576224536, changedFlags, -1,
							"com.norralix.android.account.login.LoginActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginActivity.kt:59)"
						)
					}
					val formsValue = formsState.value as FormViewModel.FormViewModelState
					val viewModel = activity.viewModel
					val changedInstance: Boolean = composer.changedInstance(viewModel)
					var onFormsEvent = composer.rememberedValue()
					// The listener is kept in the composer's slot and rebuilt only when the view
					// model instance changes or the slot is still Empty on first composition.
					// Reading and then updating the slot in this order keeps slot positions
					// aligned across recompositions.
					if (changedInstance || onFormsEvent == composerCompanion.Empty) {
						val listener: LoginActivity.FormsEventListener =
							LoginActivity.FormsEventListener(1, viewModel, LoginViewModel::class.java, "onFormsEvent", "onFormsEvent(Lcom/norralix/android/forms/FormsViewModel${'$'}FormsEvent;)V", 0)
						composer.updateRememberedValue(listener)
						onFormsEvent = listener
					}
					// The layout gets the forms state read once here, while its content reads the
					// forms state again and takes the email from the login state.
					FormsLayoutKt.FormsLayout(
						formsValue, onFormsEvent as Function1<Any?, Unit>, null,
						LoginFormsContent(
							formsState.value as FormViewModel.FormViewModelState,
							(loginState.value as LoginFormState).email
						),
						composer, 0, 4
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}

			// Lifecycle callback. Only ON_RESUME reports the currently visible positions under the
			// module id and then tracks views for that same list; every other event does nothing.
			1 -> {
				val moduleViewModel = first as CarouselModuleViewModel
				val onEvent = second as Function1<HomescreenEvent, Unit>
				val definition = third as HomescreenModuleDefinition
				// The owner is only type-checked, so any argument that is not a LifecycleOwner
				// throws.
				p1 as LifecycleOwner
				val event = p2 as Lifecycle.Event
				if (event == Lifecycle.Event.ON_RESUME) {
					val visiblePositions = moduleViewModel.currentVisiblePositions
					onEvent.invoke(HomescreenEvent.ModuleTrackedPositionsAdded(definition.id, visiblePositions))
					moduleViewModel.trackAllViews(visiblePositions)
				}
				return Unit
			}

			// Supplies the medium content alpha to nested content, which is built from the insets,
			// padding and content and remembered under a fixed key.
			2 -> {
				val insets = first as o3_2
				val paddingValues = second as PaddingValues
				val content = third as Function3<Any?, Any?, Any?, Any?>
				val composer = p1 as Composer
				val changedFlags = p2 as Int
				if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(-1628734195, changedFlags, -1, "androidx.compose.material.AppBar.<anonymous> (AppBar.kt:707)")
					}
					CompositionLocalKt.CompositionLocalProvider(
						LocalContentAlpha provides ContentAlpha.getMedium(composer, 6),
						ComposableLambdaKt.rememberComposableLambda(
							597057613,
							true,
							ComposableContentLambda(insets, paddingValues, content, 1),
							composer,
							54
						), composer, 56
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}

			3 -> {
				var modifier = first as Modifier?
				val scrollState = second as ScrollState
				val content = third as Function3<Any?, Any?, Any?, Any?>
				val composer = p1 as Composer
				val changedFlags = p2 as Int
				// A non-null modifier gets a tag chained after it, and the scroll chain below
				// builds on the tagged modifier.
				if (modifier != null) {
					modifier = modifier.then(ModifierTag.of("DropdownMenuContent${'$'}lambda${'$'}7"))
				}
				if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(-707086267, changedFlags, -1, "androidx.compose.material.DropdownMenuContent.<anonymous> (Menu.kt:210)")
					}
					// Earlier modifiers wrap later ones, so the vertical padding sits outside the
					// scrolling area, and IntrinsicSize.Max makes the column as wide as its widest
					// child's maximum intrinsic width.
					val scrollModifier = modifier!!
						.padding(vertical = z0_2.d)
						.width(IntrinsicSize.Max)
						.verticalScroll(scrollState)
					val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
					val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
					val localMap = composer.currentCompositionLocalMap
					val materialized = composer.materializeModifier(scrollModifier)
					val node = ComposeUiNode.Companion
					val constructor = node.Constructor
					// A composer without an applier cannot host layout nodes, so this reports an
					// error before any node work starts.
					if (composer.applier == null) {
						ComposablesKt.invalidApplier()
					}
					// A new layout node is created only while inserting, otherwise the existing
					// one is reused. startReusableNode must be matched by the endNode call after
					// the content.
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(constructor)
					} else {
						composer.useNode()
					}
					val updater = Updater.constructor_impl(composer)
					val setKeyHash = NodeOutlines.updateNodeProperties(
						node,
						updater,
						measurePolicy,
						updater,
						localMap
					)
					// The composite key hash is written only on insertion or when the stored hash
					// differs, so an unchanged node gets no redundant write on recomposition.
					if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
						ComposeOutlines.applyCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setKeyHash)
					}
					Updater.set_impl(updater, materialized, node.SetModifier)
					// The content runs inside the node so its children become children of this
					// column.
					content.invoke(ColumnScopeInstance, composer, 6)
					composer.endNode()
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}

			// Swipe threshold between two anchor positions: both floats are looked up in the
			// anchor map, and getValue throws NoSuchElementException for a position that is not a
			// key. For example, anchors 0f and 300f give the factory their two mapped states, and
			// the resulting config computes the threshold for 0f to 300f in the given density.
			4 -> {
				val thresholds = first as Map<Float, Any?>
				val thresholdFactory = second as Function2<Any?, Any?, Any?>
				val density = third as Density
				val fromValue = p1 as Float
				val toValue = p2 as Float
				val config = thresholdFactory.invoke(
					thresholds.getValue(fromValue),
					thresholds.getValue(toValue)
				) as ThresholdConfig
				return with(config) { density.computeThreshold(fromValue, toValue) }
			}

			// Drag update. previousValue holds how far the drag has been consumed so far, so only
			// the difference is offered to scrollBy as user input, and the consumed amount is
			// added back. If previousValue is 10 and value is 25, 15 is offered; if 12 is
			// consumed, previousValue becomes 22, and the next call offers the unconsumed 3 again
			// plus any new movement.
			5 -> {
				val previousValue = first as Ref.FloatRef
				val scrollLogic = second as s1_2
				val scrollScope = third as o0_2
				val value = p1 as Float
				val consumed = scrollLogic.reverseIfNeeded(
					scrollLogic.toFloat_k_4lQ0M(
						scrollScope.scrollBy_OzD1aCk(
							scrollLogic.toOffset_tuRUvjQ(scrollLogic.reverseIfNeeded(value - previousValue.element)),
							NestedScrollSource.Companion.getUserInput_WNlRxjI()
						)
					)
				)
				previousValue.element += consumed
				return Unit
			}

			// One colour row of a multi-variant wishlist bottom sheet, with an out-of-stock
			// marker, selection, stock figures, swatch and a click handler.
			6 -> {
				val colour = first as WishlistColour
				val state = second as WishlistState
				val onAction = third as Function1<WishlistAction, Unit>
				val composer = p1 as Composer
				val changedFlags = p2 as Int
				if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(
							-990198375, changedFlags, -1,
							"com.norralix.android.wishlist.composable.WishlistMultiVariantBottomSheetContent.<anonymous>.<anonymous>.<anonymous> (WishlistMultiVariantBottomSheetContent.kt:32)"
						)
					}
					// true when a variant the user asked to be notified about is out of stock
					if (colour.variants
							.any { variant: WishlistResponseVariant ->
								val sku = variant.sku
								(if (sku != null) state.notifiedSkus.contains(sku) && !variant.inStock else null).orFalse()
							}
					) {
						// The flag stays false when no variant matches, including an empty variant
						// list or variants whose sku is null, because orFalse turns the null
						// result into false.
						notifiedOutOfStock = true
					}
					val wishlist = ProductDetailsState.Wishlist(notifiedOutOfStock)
					// A missing name or swatch is shown as an empty string, never as null.
					val name = colour.name ?: ""
					// A row counts as selected by equality with the state's selected colour.
					val isSelected = colour == state.selectedColour
					val completelyOutOfStock =
						colour.isCompletelyOutOfStock
					val variantStockCount =
						colour.variantStockCount
					val swatch =
						colour.swatch ?: ""
					// The non-short-circuit or makes both checks run on every composition, so each
					// records its value in its own slot even when the first reports a change.
					val changed: Boolean =
						composer.changed(onAction) or composer.changedInstance(colour)
					var onClick = composer.rememberedValue()
					if (changed || onClick == composerCompanion.Empty) {
						// The handler captures both onAction and colour, which is why a change in
						// either rebuilds it.
						onClick = DialogRunnable(29, onAction, colour)
						composer.updateRememberedValue(onClick)
					}
					BottomSheetItemKt.BottomSheetItem(
						wishlist,
						name,
						isSelected,
						completelyOutOfStock,
						variantStockCount,
						swatch,
						onClick as Function0<Unit>,
						composer,
						0,
						0
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}

			else -> {
				// Wishlist snackbar content, chosen by the runtime type of state.snackBarType.
				val state = first as WishlistState
				val onAction = second as Function1<WishlistAction, Unit>
				val onSyncAction = third as Function1<WishlistAction, Unit>
				val composer = p1 as Composer
				val changedFlags = p2 as Int
				if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(
							-2046543662, changedFlags, -1,
							"com.norralix.android.wishlist.composable.WishlistSnackBars.<anonymous> (WishlistSnackBars.kt:22)"
						)
					}
					val snackBarType = state.snackBarType
					// Each snackbar type is composed inside its own replace group with a distinct
					// key, so switching types replaces the group content and does not reuse slots
					// from a different layout.
					if (snackBarType is WishlistAction.Basket2) {
						composer.startReplaceGroup(366566230)
						// Null product details become empty strings before they reach the
						// snackbar.
						val brand = snackBarType.brand ?: ""
						val name = snackBarType.name ?: ""
						val colour = snackBarType.colour ?: ""
						val size = snackBarType.size ?: ""
						val changed: Boolean = composer.changed(onAction)
						var onClick = composer.rememberedValue()
						if (changed || onClick == composerCompanion.Empty) {
							val navigationAction: NavigationAction = NavigationAction(onAction, 19)
							composer.updateRememberedValue(navigationAction)
							onClick = navigationAction
						}
						PrimaryCtaSnackbar.PrimaryCtaLoadingFinishedSnackbarContent(
							brand,
							name,
							colour,
							size,
							0,
							onClick as Function0<Unit>,
							composer,
							0,
							16
						)
						composer.endReplaceGroup()
					} else if (snackBarType is WishlistAction.DeleteProduct) {
						composer.startReplaceGroup(-1520949693)
						// The route is kept only when the deleted product's type is a board detail
						// route; any other type leaves it null.
						val deletedType: WishlistRoute? = snackBarType.deletedProduct.type
						if (deletedType is WishlistRoute.WishlistBoardDetailRoute) {
							boardRoute = deletedType
						}
						// The board-specific delete text is chosen only when there is a board
						// route with a non-null boardId; otherwise the generic delete text is
						// used.
						val deleteText =
							SettingsComposeKt.rememberSettingString(
								if (boardRoute != null && boardRoute.boardId != null) "WishlistBoardItemDeleteText" else "WishlistDeleteText",
								null,
								null,
								null,
								composer,
								0,
								14
							)
						val deleteCta = SettingsComposeKt.rememberSettingString(
							"WishlistDeleteCTA",
							null,
							null,
							null,
							composer,
							6,
							14
						)
						val changed: Boolean = composer.changed(onAction)
						val changedInstance = composer.changedInstance(snackBarType)
						var onClick = composer.rememberedValue()
						// Both checks run without short-circuiting. The handler captures the
						// snackbar instance, so a different delete action rebuilds it even when
						// onAction is unchanged.
						if (changed or changedInstance || onClick == composerCompanion.Empty) {
							val deleteAction =
								MultiActionLambda(26, onAction, snackBarType)
							composer.updateRememberedValue(deleteAction)
							onClick = deleteAction
						}
						SnackbarLinkContentKt.SnackbarLinkContent(deleteText, deleteCta, onClick as Function0<Unit>, true, false, composer, 3072, 16)
						composer.endReplaceGroup()
					} else if (snackBarType is WishlistAction.Sync) {
						composer.startReplaceGroup(-1520455212)
						val syncText = SettingsComposeKt.rememberSettingString(
							"WishlistSyncText",
							null,
							null,
							null,
							composer,
							6,
							14
						)
						val syncCta = SettingsComposeKt.rememberSettingString(
							"WishlistSyncCTA",
							null,
							null,
							null,
							composer,
							6,
							14
						)
						// The sync branch depends only on onSyncAction, never on onAction, so only
						// that callback triggers a rebuild.
						val changed: Boolean = composer.changed(onSyncAction)
						var onClick = composer.rememberedValue()
						if (changed || onClick == composerCompanion.Empty) {
							val syncAction: ConstantCallback =
								ConstantCallback(onSyncAction, 19)
							composer.updateRememberedValue(syncAction)
							onClick = syncAction
						}
						SnackbarLinkContentKt.SnackbarLinkContent(syncText, syncCta, onClick as Function0<Unit>, false, true, composer, 24576, 8)
						composer.endReplaceGroup()
					} else {
						// Any other snackBarType, including null because an is check fails on
						// null, throws, so callers must compose this only when the type is one of
						// the three handled cases.
						throw ComposeOutlines.composeRuntimeError(composer, 366564192)
					}
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}
		}
	}
}
