/*
 * Dispatches one Function2 call to one of eleven behaviours chosen by caseIndex, casting the
 * captured primary and secondary values and the two call arguments to the types each case expects.
 * Case 0 measures grid cells from a Density and Constraints, and case 7 advances an anchored drag.
 * Every other case renders a screen or widget by running composable content with the Composer and
 * change flags passed as p1 and p2. A value of the wrong type fails with ClassCastException at its
 * cast.
 */
package app.compose

import actions.ActivityLambda
import androidx.compose.foundation.Image
import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.x_2
import androidx.compose.material.AnchoredDragScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.ActionLambda
import app.callbacks.ComposableScreenLambda
import app.callbacks.ProfileLambda
import com.norralix.android.R
import com.norralix.android.base.OfflineOverlayViewModel
import com.norralix.android.base.TelnoRa
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.orders.OrdersActivity
import com.norralix.android.shop.brands.BrandsAToZActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.zoom.ZoomImageActivity
import app.cookies.CookiesUiState
import cookieui.CookieManagementUI
import forms.MultiActionLambda
import handlers.DismissLambda
import kotlin.jvm.internal.Ref
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.compose.extensions.testTagSurfaceModifier
import navigation.OrdersBackLambda
import orders.OrdersUI
import app.orders.OrdersUIState
import app.telnora.SettingsLambda
import app.productdetails.BottomSheetEvents
import app.productdetails.ProductDetailsCallbacks
import app.productdetails.ProductDetailsUiState
import productui.OrdersClickLambda
import shop.productdetails.composable.ProductDetailsUI
import settings.compose.rememberSettingString
import app.theme.avalonDemi16
import app.theme.dinNextRegular16
import app.theme.typography
import toolbar.OfflineOverlay

/** Runs a composable body with the composer and change flags this lambda receives. */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** One of several two-argument lambdas, selected by [caseIndex] and using the two captured values. */
@OptIn(ExperimentalMaterialApi::class, InternalComposeApi::class)
class ComposeLambda(@JvmField val caseIndex: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?) : Function2<Any?,Any?,Any?> {
    /**
     * The meaning of p1 and p2 depends on the case: Density and Constraints for 0, two Floats for
     * 7, and Composer and Int for the rest. Case 0 returns a GridMeasureResult, and every other
     * case returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
       return when(caseIndex) {
            0 -> {
                val columns = primary as GridCellSizing
                val horizontalArrangement = secondary as Arrangement.Horizontal
                val density = p1 as Density
                val constraints = p2 as Constraints
                // Cell sizes are found by splitting the available width, so an unbounded width is
                // rejected with IllegalArgumentException before any measuring.
                require(constraints.maxWidth != Constraints.Infinity) { "LazyVerticalGrid's width should be bound by parent." }

                val crossAxisAvailable = constraints.maxWidth
                with(density) {
                    // The spacing is converted from Dp to whole pixels inside the density scope
                    // before it is handed to the column sizing.
                    val gridSize = columns.calculateCrossAxisCellSizes(density, crossAxisAvailable, horizontalArrangement.spacing.roundToPx())
                        .toIntArray()
                    val positions = IntArray(gridSize.size)
                    // arrange writes each cell's start offset into positions, which acts as an
                    // output array of the same length as gridSize. For example, spacedBy(8.dp) at
                    // density 1 with sizes [100, 100] gives positions [0, 108]. The direction is
                    // fixed to Ltr here whatever the surrounding layout direction is.
                    with(horizontalArrangement) { arrange(crossAxisAvailable, gridSize, LayoutDirection.Ltr, positions) }
                    GridMeasureResult(gridSize, positions)
                }
            }
            // The secondary value becomes the movable content's parameter, so its state follows it
            // wherever it is composed.
            1 -> runComposable(p1 as Composer, p2 as Int) {
                (primary as MovableContent<Any?>).content(secondary)
            }
            2 -> {
                val activity = primary as CookieManagementActivity
                val cookieState = secondary as State<CookiesUiState>
                runComposable(p1 as Composer, p2 as Int) {
                    // The status-bar-height Spacer pushes the cookie screen below the status bar.
                    Column(Modifier, Arrangement.Top, Alignment.Start) {
                        Spacer(
                            Modifier
                                .windowInsetsTopHeight(
                                    WindowInsets.statusBars
                                )
                        )

                        // Reading cookieState.value during composition makes this block recompose
                        // when the state changes. Each callback is remembered with the activity as
                        // its key, so the same instance is kept across recompositions until the
                        // activity changes.
                        CookieManagementUI(
                            cookieState.value,
                            remember(activity) { ActivityLambda(activity, 11) },
                            remember(activity) { c_2(activity, 12) },
                            remember(activity) { ProfileLambda(activity, 8) },
                            remember(activity) { ActionLambda(activity, 8) }
                        )
                    }
                }
            }
            3 -> {
                val f: (String?) -> Unit = primary as ((String?) -> Unit)
                val value1 = secondary as MutableState<*>
                runComposable(p1 as Composer, p2 as Int) {
                    // The clear icon is clickable without a ripple. Its click handler is
                    // remembered with only f as the key, and it captures both f and value1.
                    Image(
                        painterResource(R.drawable.icn_cross), rememberSettingString(
                            "A11yAddressBookPostcodeSearchClear"
                        ), noRippleClickable(Modifier, onClick = remember(f) { MultiActionLambda(12, f, value1) }).testTagModifier("SETTINGS_ADDRESS_BOOK_SEARCH_TRAILING_ICON")
                    )
                }
            }
            4 -> {
                val basketActivity = primary as BrandsAToZActivity
                val sharedData = secondary as State<*>
                runComposable(p1 as Composer, p2 as Int) {
                    // The Surface carries the test tag, and its content is ComposableScreenLambda
                    // case 3, called with the ambient composer and change flags of 0.
                    Surface(modifier = Modifier
                        .testTagSurfaceModifier()) {
                        ComposableScreenLambda(
                            3,
                            basketActivity,
                            sharedData
                        ).invoke(currentComposer, 0)
                    }
                }
            }
            5 -> {
                val activity = primary as ProductDetailsActivity
                val uiState = secondary as State<*>
                runComposable(p1 as Composer, p2 as Int) {
                    // The state value is cast to ProductDetailsUiState on every recomposition. The
                    // first callback is keyed on both activity and uiState, and the other two on
                    // activity alone.
                    ProductDetailsUI(
                        uiState.value as ProductDetailsUiState,
                        remember(activity, uiState) { x_2(19, activity, uiState) },
                        remember(activity) { BottomSheetEvents(activity, 0) },
                        remember(activity) { ProductDetailsCallbacks(activity, 1) }
                    )
                }
            }
            6 -> {
                val value1 = primary as String
                val value2 = secondary as String
                runComposable(p1 as Composer, p2 as Int) {
                    // The weighted Column takes whatever width the fixed 8dp Spacer leaves. For
                    // example, a 300dp row gives the texts 292dp.
                    Row(
                        Modifier,
                        Arrangement.Start,
                        Alignment.Top
                    ) {
                        Column(
                            Modifier
                                .weight(1.0f),
                            Arrangement.Top,
                            Alignment.Start
                        ) {
                            // The title overrides only the line height of its style to 20sp, and
                            // the second string is placed below it in the regular style.
                            Text(
                                value1,
                                style = typography.avalonDemi16.copy(lineHeight = 20.sp)
                            )
                            Text(value2, style = typography.dinNextRegular16)
                        }
                        Spacer(
                            Modifier
                                .width(8.dp)
                        )
                    }
                }
            }
            7 -> {
                // Moves the drag scope to the animated value and remembers it as the previous value
                (primary as AnchoredDragScope).dragTo(p1 as Float, p2 as Float)
                (secondary as Ref.FloatRef).element = p1 as Float
                // Unit is returned explicitly so that this branch, like the others, yields a value
                // for invoke.
                Unit
            }
            8 -> runComposable(p1 as Composer, p2 as Int) {
                // The zoom screen is drawn on the onboarding background colour, with the list and
                // the activity forwarded to ComposableScreenLambda case 6.
                Surface(color = colorResource(R.color.onboarding_background)) {
                    ComposableScreenLambda(6, primary as List<*>, secondary as ZoomImageActivity).invoke(
                        currentComposer, 0
                    )
                }
            }
            9 -> {
                val activity = primary as TelnoRa
                runComposable(p1 as Composer, p2 as Int) {
                    // The overlay reads the state's current value, so it recomposes when that
                    // state changes. Its two callbacks are remembered per activity.
                    OfflineOverlay(
                        (secondary as State<OfflineOverlayViewModel.OverlayUIState>).value,
                        remember(activity) { SettingsLambda(activity, 0) },
                        remember(activity) { DismissLambda(activity, 14) }
                    )
                }
            }
            else -> {
                // This branch also handles any caseIndex outside 0 to 9, including negative
                // values, so an unexpected index is treated as the orders screen.
                val activity = primary as OrdersActivity
                runComposable(p1 as Composer, p2 as Int) {
                    // The orders state is read during composition, and both callbacks are
                    // remembered with the activity as their key.
                    OrdersUI(
                        (secondary as State<OrdersUIState>).value,
                        remember(activity) { OrdersBackLambda(activity, 12) },
                        remember(activity) { OrdersClickLambda(activity, 5) }
                    )
                }
            }
        }
    }
}
