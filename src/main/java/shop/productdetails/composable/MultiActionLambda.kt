/*
 * Dispatches on kind to one of eight callbacks, each casting captured and arg to the types its
 * branch expects; a mismatched pairing fails with a ClassCastException. Branches 0 and 1 copy a
 * value into Compose state, 2 restyles a text link range, 3 draws content, 4 builds a view model,
 * 5 and 6 drive an activity's view model, and any higher kind sends an event. Only branches 2 and
 * 4 return something other than Unit.
 */
package shop.productdetails.composable

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import app.base.BaseDependencies
import app.orders.OrdersRequest
import com.norralix.android.base.BaseViewModel
import com.norralix.android.orders.OrdersActivity
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistEvent

/** One function object shared by several callbacks; [kind] selects which one runs. */
@Suppress("UNUSED_PARAMETER")
class MultiActionLambda(private val captured: Any?, private val kind: Int) : (Any?) -> Any? {

  /**
   * Builds the draw branch, kind 3, capturing only the draw scope.
   */
  constructor(contentDrawScope: ContentDrawScope, graphicsLayer: GraphicsLayer) : this(contentDrawScope, 3)

  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0 -> {
        (captured as MutableIntState).intValue = (arg as d3.f_2).height
      }
      1 -> {
        (captured as MutableFloatState).floatValue = arg as Float
      }
      2 -> {
        val linkStyles = captured as TextLinkStyles
        @Suppress("UNCHECKED_CAST")
        var range = arg as AnnotatedString.Range<out AnnotatedString.Annotation>
        val item = range.item
        // Only links without their own styles take linkStyles. A Url range is returned at once, a
        // Clickable range is replaced, and any other annotation passes through unchanged.
        if (item is LinkAnnotation.Url && item.styles == null) {
          @Suppress("UNCHECKED_CAST")
          return (range as AnnotatedString.Range<LinkAnnotation.Url>).copy(item = item.copy(styles = linkStyles))
        }
        if (item is LinkAnnotation.Clickable && item.styles == null) {
          @Suppress("UNCHECKED_CAST")
          range = (range as AnnotatedString.Range<LinkAnnotation.Clickable>).copy(item = item.copy(styles = linkStyles))
        }
        return range
      }
      3 -> {
        vs.f_2.drawContentSafely(captured as ContentDrawScope)
      }
      4 -> {
        return BaseViewModel(captured as BaseDependencies)
      }
      5 -> {
        (captured as OrdersActivity).viewModel.retrieveOrders(arg as OrdersRequest)
      }
      6 -> {
        (captured as WishlistActivity).viewModel.onWishlistEvent(WishlistEvent.Refresh)
      }
      else -> {
        val sender = captured as zd.h_2
        val eventContent = arg as fd.b_2
        val sessionProvider = sender.d
        val dispatcher = sender.a
        val sessionInfo = (sessionProvider as ve.g_2).collectSessionInfo()
        // Non-empty custom properties go through the restricted dispatch along with the agent
        // properties; otherwise only the agent properties and session info are sent.
        if (eventContent.customProperties.length() > 0) {
          dispatcher.dispatchEventWithRestrictions(eventContent.customProperties, eventContent.agentProperties, sessionInfo)
        } else {
          dispatcher.dispatchEvent(eventContent.agentProperties, sessionInfo)
        }
      }
    }
    return Unit
  }
}
