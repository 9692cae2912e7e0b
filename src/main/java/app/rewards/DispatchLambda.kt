/*
 * Bundles several unrelated callbacks into one function object, choosing the behaviour by id and
 * casting the four captured values and the argument to whatever that branch expects. Two branches
 * register lazy-list items whose content is a composable lambda. One advances or resets animations
 * for each frame time. One launches a rewards coroutine on the view model's scope. One picks a
 * navigation enter transition, and the fallback sets a click semantics action.
 */
package app.rewards

import androidx.lifecycle.viewModelScope
import androidx.compose.ui.semantics.onClick
import com.norralix.android.rewards.InitApplyStateLambda
import com.norralix.android.rewards.RewardsViewModel
import com.norralix.android.rewards.model.RewardsCustomerData
import com.norralix.android.rewards.model.RewardsPageContentData
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.wishlist.model.WishlistProduct
import com.norralix.android.wishlist.WishlistUIProduct
import r8.n0_2
import kotlinx.coroutines.launch
import u.r1_2
import app.selectors.ColourSwatchItem
import app.selectors.ListItemMapper
import app.selectors.NullCallback
import app.productlist.ProductListUiState
import app.wishlist.WishlistComposableLambda

/**
 * The id must match the types actually captured in f1 to f4, because a mismatch fails with a
 * ClassCastException at the first cast in that branch.
 */
class DispatchLambda(val f1: Any?, val f2: Any?, val f3: Any?, val f4: Any?, val id: Int) : (Any?) -> Any? {

    /**
     * Takes the first two arguments in swapped order and fixes id at 5, which no branch names, so
     * such an instance always takes the else branch.
     */
    constructor(f2: String, f1: Function1<*, *>, f3: WishlistProduct, f4: WishlistUIProduct) :
            this(f1, f2, f3, f4, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (id) {
            4 -> {
                p as d0.p0_2
                f1 as ProductListUiState
                f2 as String
                f3 as Function1<*, *>
                f4 as androidx.compose.runtime.MutableState<*>
                // The item count is f1.products.size, and every item is drawn by a
                // WishlistComposableLambda built with id 1 from the same captured values.
                p.items(
                    f1.products.size,
                    itemContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(
                        1162446591,
                        true,
                        WishlistComposableLambda(f1, f2, f3, f4, 1)
                    )
                )
                return Unit
            }

            2 -> {
                f1 as androidx.compose.runtime.MutableState<androidx.compose.runtime.State<Long>?>
                f2 as u.o0_2
                f3 as qt.m0_2
                f4 as kotlinx.coroutines.CoroutineScope
                p as Long
                // A State held in f1 overrides the frame time p, otherwise p is used. For example,
                // with f1 null and p 1000, timeNanos is 1000.
                val timeNanos = f1.value?.value ?: p
                // Restart timing when first run or when the duration scale changed
                if (f2.c == Long.MIN_VALUE || f3.a != r1_2.getDurationScale(f4.coroutineContext)) {
                    // f2.c is set to p, every entry of f2.a is reset, and f3.a then stores the
                    // current scale, so the restart happens again only if the scale changes.
                    f2.c = p
                    val animations = f2.a
                    val content = animations.a
                    for (i in 0 until animations.size) {
                        (content[i] as u.o0_2.a_2).reset()
                    }
                    f3.a = r1_2.getDurationScale(f4.coroutineContext)
                }
                // With a duration scale of 0, every animation skips to its end instead of dividing
                // elapsed time by zero.
                if (f3.a == 0f) {
                    val animations = f2.a
                    val content = animations.a
                    for (i in 0 until animations.size) {
                        (content[i] as u.o0_2.a_2).skipToEnd()
                    }
                } else {
                    // Elapsed time is divided by the scale. For example, timeNanos 3000, f2.c 1000
                    // and scale 2.0 give onFrame(1000).
                    f2.onFrame(((timeNanos - f2.c) / f3.a).toLong())
                }
                return Unit
            }

            3 -> {
                p as c0.l0_2
                f1 as List<*>
                f2 as Function1<*, *>
                f3 as androidx.compose.ui.Modifier
                f4 as Colour
                // Registers one item per element of f1 with a null key argument, and each item
                // renders a ColourSwatchItem built from all four captured values.
                p.items(
                    f1.size, null, ListItemMapper(NullCallback.INSTANCE, f1),
                    androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(802480018, true, ColourSwatchItem(f1, f2, f3, f4))
                )
                return Unit
            }

            0 -> {
                p as RewardsCustomerData
                f1 as RewardsViewModel
                f2 as String
                f3 as RewardsPageContentData
                f4 as QueuedRequest
                // The coroutine runs in viewModelScope, so it is cancelled when that scope is, and
                // it receives the incoming customer data p alongside f2, f3 and f4.
                f1.viewModelScope.launch(block = InitApplyStateLambda(f1, f2, f3, p, f4, null))
                return Unit
            }

            1 -> {
                p as t.f_2
                f1 as s8.e_2
                f2 as Function1<Any?, Any?>
                f3 as Function1<Any?, Any?>
                f4 as androidx.compose.runtime.MutableState<Boolean>
                // The target state's destination must be an s8.e_2.b_2, otherwise this cast
                // throws.
                val destination = (p.targetState as r8.y_2).destination as s8.e_2.b_2
                // When neither isPop nor f4 is true, the destination's enterTransition is used,
                // otherwise its popEnterTransition. The first non-null one found in getHierarchy
                // order wins, falling back to f3 or f2 respectively.
                return if (!(f1.isPop.value as Boolean) && !f4.value) {
                    n0_2.h.getHierarchy(destination).firstNotNullOfOrNull { dest ->
                        when (dest) {
                            is s8.e_2.b_2 -> dest.enterTransition?.invoke(p) as androidx.compose.animation.EnterTransition?
                            is s8.d_2.a_2 -> dest.enterTransition?.invoke(p) as androidx.compose.animation.EnterTransition?
                            else -> null
                        }
                    } ?: f3(p) as androidx.compose.animation.EnterTransition?
                } else {
                    n0_2.h.getHierarchy(destination).firstNotNullOfOrNull { dest ->
                        when (dest) {
                            is s8.e_2.b_2 -> dest.popEnterTransition?.invoke(p) as androidx.compose.animation.EnterTransition?
                            is s8.d_2.a_2 -> dest.popEnterTransition?.invoke(p) as androidx.compose.animation.EnterTransition?
                            else -> null
                        }
                    } ?: f2(p) as androidx.compose.animation.EnterTransition?
                }
            }

            else -> {
                p as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                f1 as Function1<*, *>
                f2 as String
                f3 as WishlistProduct
                f4 as WishlistUIProduct
                // The click action is labelled with f2, and its handler is built from f1, f3 and
                // f4.
                p.onClick(f2, g0.i_2(f1, f3, f4, 8))
                return Unit
            }
        }
    }

}
