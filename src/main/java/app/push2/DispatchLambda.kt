/*
 * Routes one invoke(Any?) call to one of sixteen numbered bodies chosen by kind, each casting
 * target and the argument to the types that body needs, with a fallback for any other kind. The
 * bodies share no state beyond the wrapper, and a cast that does not match the kind throws
 * ClassCastException. Kind 0 sorts inbox messages into the repository's live data. The other kinds
 * update view-model state, handle pointer and text changes, compute selection bounds, apply
 * clamped offsets, run draw or pre-draw callbacks, notify presenters and send a tracking event.
 */
package app.push2

import com.cyrolor.framework.nnnotifications.notifications.database.model.Message
import com.norralix.android.account.password.UpdatePasswordFormViewModel
import com.norralix.android.orders.model.Orders
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistRoute
import com.norralix.android.wishlist.WishlistUIProduct
import addressform.RestFormsRepository
import app.tracking.AnalyticsTrackingDelegate
import settings.NNSettingsString
import login.LoginStatePresenter
import mapping.MappingProvider
import orders.OrdersPresenter

import e2.drawLayer
import o2.e0_2
import p0.translateRootToDestination
import qt.l0_2
import u0.a0_2
import v0.s2_2
import vs.u_2

import kotlinx.coroutines.flow.update

import kotlin.collections.List
import kotlin.collections.Map

/**
 *  Single-argument lambdas sharing one class; [kind] selects which body runs on `invoke(Any?)`.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // A null list here is not an error: sortMessages publishes an empty list for it.
            0 -> sortMessages(target as MessageRepository, p1 as List<Message>?)
            1 -> {
                target as UpdatePasswordFormViewModel
                

                @Suppress("NAME_SHADOWING") val p1: String? = p1 as String?
                target.toggleSpinner(false)
                AnalyticsTrackingDelegate.logError(
                    "reset_password_error",
                    mapOf("error_message" to "ResetPasswordNetworkCallFailed")
                )
                // trySend does not suspend and its result is not checked; a null argument falls
                // back to the AccountResetPasswordFailMessage setting.
                target.actionChannel.trySend(UpdatePasswordFormViewModel.UpdatePasswordAction.ResetPasswordFailed(p1 ?: NNSettingsString("AccountResetPasswordFailMessage")))
                Unit
            }
            2 -> {
                target as RestFormsRepository
                
                // Kind 2 returns a new view model built over the repository on each call.
                UpdatePasswordFormViewModel(target)
            }
            3 -> {
                target as ProductDetailsViewModel
                

                val p1 = p1 as PDPDeliveryTimer?
                target.state.update {
                    it.copy(deliveryTimer = p1)
                }
            }
            4 -> {
                target as u0.p_2
                

                val changeEvent = p1 as e0_2

                // The change is consumed only when onExtendDrag returns true for its position.
                if (target.onExtendDrag(changeEvent.position)) {
                    changeEvent.consume()
                }
                Unit
            }
            5 -> {
                target as l0_2
                

                val newValue = p1 as a0_2

                // An empty input leaves target.a unchanged; any text sets it to false.
                if (newValue.inputText.isNotEmpty()) {
                    target.a = false
                }
                Unit
            }
            6 -> {
                target as u0.c1_2

                val destination = p1 as s2.e0_2
                val state = target.d

                // The rect is Zero when there is no state or its layout result is stale. Otherwise
                // it spans both handles horizontally and runs from the higher cursor top down to
                // the lower handle plus 25 dp.
                val rect = if (state != null) {
                    val currentState = if (state.isLayoutResultStale) null else state
                    if (currentState != null) {
                        val startOffset = target.b.originalToTransformed(target.value.selection.start)
                        val endOffset = target.b.originalToTransformed(target.value.selection.end)

                        val startHandle = target.d?.layoutCoordinates?.localToRoot(target.getHandlePosition(true))
                            ?: androidx.compose.ui.geometry.Offset.Zero
                        val endHandle = target.d?.layoutCoordinates?.localToRoot(target.getHandlePosition(false))
                            ?: androidx.compose.ui.geometry.Offset.Zero

                        // Root-space y of the cursor top at each end of the selection
                        val startTop = target.d?.layoutCoordinates?.let { coordinates ->
                            val top = currentState.layoutResult?.value?.getCursorRect(startOffset)?.top ?: 0f
                            coordinates.localToRoot(
                                androidx.compose.ui.geometry.Offset((0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
                            ).y
                        } ?: 0f
                        val endTop = target.d?.layoutCoordinates?.let { coordinates ->
                            val top = currentState.layoutResult?.value?.getCursorRect(endOffset)?.top ?: 0f
                            coordinates.localToRoot(
                                androidx.compose.ui.geometry.Offset((0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
                            ).y
                        } ?: 0f

                        val left = minOf(startHandle.x, endHandle.x)
                        val right = maxOf(startHandle.x, endHandle.x)
                        val top = minOf(startTop, endTop)
                        val handleHeight = androidx.compose.ui.unit.Dp(25f).value
                        // Density turns the 25 dp handle height into pixels: with density 2 and
                        // handle y values 100 and 120, bottom = 2 × 25 + 120 = 170.
                        val bottom = currentState.textDelegate.density.density * handleHeight + maxOf(startHandle.y, endHandle.y)
                        androidx.compose.ui.geometry.Rect(left, top, right, bottom)
                    } else {
                        androidx.compose.ui.geometry.Rect.Zero
                    }
                } else {
                    androidx.compose.ui.geometry.Rect.Zero
                }

                // Without layout coordinates the result is null, even though a rect was computed.
                target.d?.layoutCoordinates?.let {
                    return translateRootToDestination(rect, it, destination)
                }
                null
            }
            7 -> {
                target as u8.h_2

                val destination = (p1 as r8.n0_2)
                // True only when the destination's id is not a key of target.m.
                !target.m.containsKey(destination.id)
            }
            8 -> {
                target as r8.k0_2

                val key = (p1 as String)
                !target.argumentsNames.contains(key)
            }

            9 -> {
                target as s2_2

                val delta = p1 as Float

                // g keeps the running total before clamping. With g = 90, delta = 20 and range
                // 0..100: total 110, consumed 100, leftover 10, so e = 100 plus the resistance for
                // 10, f = 10 and g = 110. coerceIn throws when k is greater than l.
                var totalOffset = target.g.floatValue + delta

                val consumeOffset = totalOffset.toFloat().coerceIn(target.k, target.l)

                totalOffset -= consumeOffset

                val resistance = target.resistance?.computeResistance(totalOffset.toFloat()) ?: 0f

                target.e.floatValue = consumeOffset + resistance
                target.f.floatValue = totalOffset
                target.g.floatValue = totalOffset + consumeOffset
                Unit
            }
            10 -> {
                target as u_2
                

                // The Long is only checked by the cast; every pre-draw listener then runs in list
                // order.
                p1 as Long
                target.area.preDrawListeners.forEach {
                    it.invoke()
                }
            }
            11 -> {
                target as e2.c_2
                

                val drawScope = p1 as d2.g_2
                drawScope.drawLayer(target)
            }
            12 -> {
                target as vs.p0_2
                

                val drawScope = p1 as d2.g_2
                // Same as kind 11, but draws target.g rather than the target itself.
                drawScope.drawLayer(target.g)

            }
            13 -> {
                target as LoginStatePresenter

                // The Boolean is only cast, never read; nothing happens when no listener is set.
                p1 as Boolean
                target.listener?.onLoggedInFetched()
                Unit
            }
            14 -> {
                target as OrdersPresenter

                p1 as Orders
                target.onOrdersLoaded(p1)
            }
            15 -> {
                target as WishlistUIProduct

                @Suppress("UNCHECKED_CAST")
                val impressionMap = p1 as Map<String, String>

                // The home route is matched by equality and the board route by type; each picks a
                // page-name key and an event-name key.
                val (pageNameConstant, eventNameConstant) = when (target.type) {
                    WishlistRoute.WishlistHomeRoute -> "TealiumWishlistAllItemsPageName" to "TealiumWishlistAllItemsAddToBagEventDataLayer"
                    is WishlistRoute.WishlistBoardDetailRoute -> "TealiumWishlistBoardProductsPageName" to "TealiumWishlistBoardAddToBagEventDataLayer"
                }

                // With plus, impressionMap entries replace mapped entries that have the same key.
                TealiumTracker.tealiumTrackEvent(
                    NNSettingsString(pageNameConstant),
                    null,
                    MappingProvider.delegate.map(eventNameConstant, emptyMap<String, String>(), emptyMap(), String::class.java, String::class.java) + impressionMap,
                    pageType = NNSettingsString("TealiumWishlistPageType"),
                )
            }
            else -> return(if (p1 === target) "(this Collection)" else p1.toString())
        }
    }

    /**
     * Drops messages without notification data and copies each remaining one with the message's
     * read flag. It then sorts by the InboxSort setting, with received descending for unknown
     * values. The sort is stable, so ties keep their input order.
     */
    private fun sortMessages(repository: MessageRepository, messages: List<Message>?) {
        val notifications = messages?.map { message ->
            message.notificationData?.copy(read = message.isRead)
        }?.filterNotNull() ?: emptyList()

        val sorted = when (NNSettingsString("InboxSort")) {
            "expiryAsc" -> notifications.sortedWith(ExpiryAscComparator())
            "expiryDesc" -> notifications.sortedWith(ExpiryDescComparator())
            "receivedAsc" -> notifications.sortedWith(ReceivedAscComparator())
            else -> notifications.sortedWith(ReceivedDescComparator())
        }
        // Setting LiveData.value must happen on the main thread.
        repository.liveData.value = sorted
    }
}
