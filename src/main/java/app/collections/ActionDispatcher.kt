/*
 * Bundles a set of unrelated one-argument callbacks into one Function1 class. The constructor
 * fixes a captured object and an integer selector, and each call to invoke uses the selector to
 * pick a branch. That branch casts both the captured object and the argument to the types it
 * needs. Branches share no state with one another. A mismatch between kind and the captured
 * object's type shows up as a ClassCastException only when invoke runs, not at construction.
 */
package app.collections

import android.os.Process
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.unit.dp
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import androidx.media3.common.Player
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.norralix.android.orders.model.Orders
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.WishlistBoardAction
import app.dialog.DialogController
import homescreen.BannerModule
import app.homescreen.modules.BannerModuleViewModel
import homescreen.VideoModuleView
import app.orders.OrdersViewModel
import t0.o_2
import u.c1_2
import u.t1_2
import u.w1_2
import app.util2.gone
import ys.d_2

class ActionDispatcher(captureScope: Any?, kind: Int) : Function1<Any?, Any?> {

    /**
     * Chooses the branch in invoke. Values 0 through 12 have their own branches, and every other
     * value falls to the last branch, which formats a map entry.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val captureScope: Any? = captureScope

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val captured = captureScope
        return when (kind) {
            0 -> {
                val storage = captured as b_2
                val ex = p1 as CorruptionException
                // Logs a warning that includes the storage's a field and the current process id.
                // The branch then yields empty preferences as its result instead of rethrowing the
                // exception.
                LogInstrumentation.w(
                    b_2::class.simpleName,
                    "CorruptionException in " + storage.a + " DataStore running in process " + Process.myPid(),
                    ex
                )
                emptyPreferences()
            }
            1 -> {
                BannerModuleViewModel(captured as BannerModule)
            }
            2 -> {
                val holder = captured as VideoModuleView.PlayerHolder
                // True resumes playback. An idle player is prepared first. An ended player is
                // moved back to position 0 and prepared again, so it restarts from the beginning.
                if (p1 as Boolean) {
                    val player = holder.player
                    if (player != null) {
                        player.playWhenReady = true
                        if (player.playbackState == Player.STATE_IDLE) {
                            player.prepare()
                        }
                        if (player.playbackState == Player.STATE_ENDED) {
                            player.seekTo(0)
                            player.prepare()
                        }
                    }
                } else {
                    // False only clears playWhenReady and leaves the player prepared, so a later
                    // true continues from the paused position.
                    holder.player?.playWhenReady = false
                }
                Unit
            }
            3 -> {
                val wrapper = (captured as DialogController).binding.dialogHeaderImageWrapper
                wrapper.gone()
                Unit
            }
            4 -> {
                (captured as sa.b_2).y = true
                Unit
            }
            5 -> {
                // Hands back the captured object itself after the cast and ignores the argument.
                captured as lx.b_2
            }
            6 -> {
                val node = captured as o_2
                val showing = p1 as Boolean
                var handled = false
                // Acts only when G0 is present. It passes G0 to C0, stores the new showing flag,
                // and invalidates semantics, measurement and draw so the node refreshes. It
                // returns true in that case and false otherwise.
                val substitution = node.G0
                if (substitution != null) {
                    node.C0?.invoke(substitution)
                    node.G0?.isShowingSubstitution = showing
                    node.invalidateSemantics()
                    node.invalidateMeasurement()
                    node.invalidateDraw()
                    handled = true
                }
                handled
            }
            7 -> {
                (captured as c1_2).m = p1 as Long
                Unit
            }
            8 -> {
                w1_2.h(captured as t1_2)
            }
            9 -> {
                val color = captured as Color?
                val scope = p1 as DrawScope
                // A null colour draws nothing. The stroke is 1dp converted with the scope's
                // density; at density 3, for example, that is 3 pixels.
                if (color != null) {
                    // Diagonal line from the top-right to the bottom-left corner
                    scope.drawLine(
                        color = color,
                        start = Offset(scope.size.width, 0f),
                        end = Offset(0f, scope.size.height),
                        strokeWidth = with(scope) { 1.dp.toPx() }
                    )
                }
                Unit
            }
            10 -> {
                // Reads state.value on every call, so the function current at call time is applied
                // rather than the one present at construction.
                val state = captured as State<(Float) -> Float>
                state.value(p1 as Float)
            }
            11 -> {
                (captured as OrdersViewModel).onOrdersLoaded(p1 as Orders)
                Unit
            }
            12 -> {
                val activity = captured as ProductListActivity
                activity.viewModel.onWishlistBoardEvent(activity, p1 as WishlistBoardAction)
                Unit
            }
            else -> {
                val map = captured as d_2
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                // An entry whose key or value is the map itself prints as "(this Map)". This stops
                // toString from recursing into the same map. An entry with key a and value 1 gives
                // "a=1".
                val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
        }
    }
}
