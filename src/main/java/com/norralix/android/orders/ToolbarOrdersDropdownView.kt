/*
 * Shows the user's active orders in a toolbar dropdown. The first order sits in a fixed content
 * row, further orders go into an expandable "excess" container, and tapping an order header opens
 * a details panel below it. refresh and the toggle image drive updateExcess, which either inserts
 * the single default order view or collapses the excess container, and loadOrdersWithTransition,
 * which fetches active orders from OrdersManager in a coroutine and fills the excess container.
 * The orders field is shared state, replaced by refresh and by each fetch. Coroutines need the Job
 * created in onAttachedToWindow, and date-update events reach order views only while attached,
 * matched by their order-number tag.
 */
package com.norralix.android.orders

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import app.util2.drawable
import app.util2.layoutInflater
import app.util2.orFalse
import app.util2.then
import com.norralix.android.R
import com.norralix.android.orders.model.Order
import com.norralix.android.views.SFTextView
import com.shop.android.events.orders.OrderDateUpdatedEvent
import com.shop.android.orders.OrdersManager
import com.shop.android.orders.ToolbarOrderHeaderListener
import com.shop.android.orders.ToolbarOrderImageTarget
import com.shop.android.orders.ViewOrdersClickListener
import settings.NNSettingsFloat
import settings.NNSettingsString
import settings.NNSettingsUrl
import com.squareup.picasso.Picasso
import app.util2.gone
import app.util2.goneIf
import app.util2.setHeight
import app.util2.show
import app.util2.showIf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Every ToolbarOrderView built here is bound with this as its listener, so taps on order headers
 * come back to headerClicked.
 */
class ToolbarOrdersDropdownView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ToolbarOrderHeaderListener, CoroutineScope {

    /**
     * Created in onAttachedToWindow and cancelled in onDetachedFromWindow. Reading
     * coroutineContext, and so calling launch, before the first attach throws because the lateinit
     * is still unset.
     */
    lateinit var job: Job
    /**
     * Main dispatcher, so fetched orders can be added to views directly. The getter reads job each
     * time, so after a reattach new coroutines use the fresh Job.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    /**
     * Last known orders. Starts empty, is replaced by refresh and by each fetch, and is read by
     * updateExcess for the default order and by the toggle's show check.
     */
    private var orders: List<Order> = emptyList()
    /**
     * The setting is in seconds and is converted to milliseconds: the default 0.3f gives 300 ms,
     * used by every collapse animation.
     */
    private val animationDuration: Long = (NNSettingsFloat("ActiveOrdersDropdownAnimationTime", 0.3f) * 1000).toLong()

    companion object {

        // Slot of the default order in the content view and the first slot of the excess
        // container. Compared with orders.lastIndex, it shows the toggle only when there are at
        // least two orders.
        const val defaultIndex: Int = 0
    }

    init {
        // Inflating with attachToRoot true puts the layout's views under this LinearLayout, so the
        // findViewById calls below resolve against it.
        layoutInflater().inflate(R.layout.view_toolbar_orders_dropdown , this, true)
        // Toggle taps always pass false, leaving the icon check in toggleList to choose between
        // collapsing and expanding.
        findViewById<ImageView>(R.id.toolbar_orders_toggle).setOnClickListener {
            toggleList(false)
        }

        // orders is still empty here, so this call only removes a default order view if one is
        // present; real data arrives through a later refresh.
        refresh(orders, false)
    }

    /**
     * toggle true forces the collapse path. With false it collapses only when the excess container
     * holds order views, and otherwise makes sure the default order is shown in the content view.
     */
    private fun updateExcess(toggle: Boolean) {
        // Number of extra orders currently listed in the expanded section
        val excessOrders = findViewById<LinearLayout>(R.id.toolbar_orders_excess).children.count { it is ToolbarOrderView }

        // Example: with an empty excess container and toggle false, this branch runs; two order
        // views in the excess container, or toggle true, skip to the collapse animation below.
        if (excessOrders <= 0 && toggle.not()) {
            // Stops a second default view from being added when refresh runs again.
            if (findViewById<LinearLayout>(R.id.toolbar_orders_content_view).getChildAt(0) as? ToolbarOrderView != null) return

            // With an empty orders list nothing is added.
            orders.firstOrNull()?.let { order ->
                val orderView = ToolbarOrderView(context).also {
                    it.tag = order.orderNumber
                    it.bind(order, this)
                }

                // beginDelayedTransition needs measured bounds to animate from, so if the view is
                // not yet laid out or has a layout pending, the insertion waits for the next
                // layout pass.
                if (isLaidOut && isLayoutRequested.not()) {
                    TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.toolbar_orders_base_view), ChangeBounds()
                        .also {
                            it.addListener(object : Transition.TransitionListener {
                                override fun onTransitionEnd(transition: Transition) {
                                    // Runs after the bounds animation ends. Two orders give
                                    // lastIndex 1 > 0, so the toggle is shown; one order gives 0
                                    // and the condition is false.
                                    findViewById<ImageView>(R.id.toolbar_orders_toggle).showIf { orders.lastIndex > defaultIndex }
                                }
                                override fun onTransitionCancel(transition: Transition) {}
                                override fun onTransitionPause(transition: Transition) {}
                                override fun onTransitionResume(transition: Transition) {}
                                override fun onTransitionStart(transition: Transition) {}
                            }) })

                    // Added after beginDelayedTransition so that ChangeBounds animates the base
                    // view growing to fit the new row.
                    findViewById<LinearLayout>(R.id.toolbar_orders_content_view).addView(orderView, defaultIndex)

                } else {
                    // One-shot listener for the deferred case.
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // Removed first so the listener fires only once, even if adding the
                            // view triggers another layout.
                            v.removeOnLayoutChangeListener(this)
                            // Checked again because the default view may have been added between
                            // registering this listener and this layout pass.
                            if (findViewById<LinearLayout>(R.id.toolbar_orders_content_view).getChildAt(0) as? ToolbarOrderView != null) return

                            TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.toolbar_orders_base_view), ChangeBounds()
                                .also {
                                    it.addListener(object : Transition.TransitionListener {
                                        override fun onTransitionEnd(transition: Transition) {
                                            findViewById<ImageView>(R.id.toolbar_orders_toggle).showIf { orders.lastIndex > defaultIndex }
                                        }
                                        override fun onTransitionCancel(transition: Transition) {}
                                        override fun onTransitionPause(transition: Transition) {}
                                        override fun onTransitionResume(transition: Transition) {}
                                        override fun onTransitionStart(transition: Transition) {}
                                    }) })

                            findViewById<LinearLayout>(R.id.toolbar_orders_content_view).addView(orderView, defaultIndex)
                        }
                    })
                }
            }
            // Returns so the collapse animation below does not run once the default view has been
            // handled.
            return
        }

        // Collapse path: shrinks the excess container to zero height, then empties it.
        ViewPropertyObjectAnimator.animate(findViewById<LinearLayout>(R.id.toolbar_orders_excess))
            .height(0)
            .setDuration(animationDuration)
            .addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Views are removed only after the animation so they stay visible while the
                    // container shrinks. The height is then reset to WRAP_CONTENT so the next
                    // expansion sizes to its children instead of staying at zero.
                    findViewById<LinearLayout>(R.id.toolbar_orders_excess).removeAllViews()
                    findViewById<LinearLayout>(R.id.toolbar_orders_excess).setHeight(LayoutParams.WRAP_CONTENT)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            .start()
    }

    /**
     * Expands the list by fetching active orders again and adding every order after the first to
     * the excess container; the first stays in the content view. With defaultShown true, only
     * orders is replaced and no views are added.
     */
    private fun loadOrdersWithTransition(defaultShown: Boolean) {
        // Same laid-out check as in updateExcess; otherwise LayoutChangeListener repeats this work
        // after the next layout.
        if (isLaidOut && isLayoutRequested.not()) {
            TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.toolbar_orders_base_view), ChangeBounds())

            // Requires the view to be attached, since launch uses job.
            launch {
                orders = OrdersManager.getActiveOrders().also {
                    // Example: with three active orders and defaultShown false, views are added
                    // for the second and third, each tagged with its order number so
                    // onOrderDateUpdatedEvent can find it. With one order nothing is added.
                    if (it.size > 1 && defaultShown.not()) it.drop(1).forEach { order ->
                        ToolbarOrderView(context).also { orderView ->
                            orderView.tag = order.orderNumber
                            orderView.bind(order, this@ToolbarOrdersDropdownView)
                        }.also {
                            findViewById<LinearLayout>(R.id.toolbar_orders_excess).addView(it) }
                    } }

                // The toggle is shown after every fetch, even when no views were added.
                findViewById<ImageView>(R.id.toolbar_orders_toggle).show()
            }
        }
        else {
            addOnLayoutChangeListener(LayoutChangeListener(this, defaultShown))
        }
    }

    /**
     * Opens or closes a details panel for the tapped header. A header in the content view uses
     * slot 0 of the excess container, and a header inside the excess container uses the slot right
     * after it. If a details panel already fills that slot it is collapsed and removed; otherwise
     * the new panel is inserted there.
     */
    override fun headerClicked(view: ToolbarOrderView) {
        // indexOfChild returns -1, the same value as View.NO_ID, when the header is not a direct
        // child of the content view.
        val childIndex = findViewById<LinearLayout>(R.id.toolbar_orders_content_view).indexOfChild(view)

        // A header with no order does nothing.
        view.order?.let { order ->
            ToolbarOrderDetailsView(context).apply {
                //region Header
                addView(layoutInflater().inflate(R.layout.item_toolbar_order_number, this, false).also {
                    // Settings string with placeholder substitution: {ORDER_NUMBER} is replaced by
                    // this order's number.
                    it.findViewById<SFTextView>(R.id.toolbar_order_details_number).text = NNSettingsString(
                        "HomeScreenOrdersNumberCellTitle",
                        mapOf("{ORDER_NUMBER}" to order.orderNumber))
                })
                //endregion

                //region Products
                order.productDetails?.map { details ->

                    layoutInflater().inflate(R.layout.item_toolbar_order_product_details, this, false).apply {

                        // Shown before the image request starts; this row is then passed to
                        // ToolbarOrderImageTarget.
                        findViewById<ProgressBar>(R.id.toolbar_order_details_image_progress_bar).show()
                        // The URL comes from the BaseImageUrl template. Width and height are the
                        // image view's layout params as text, so a fixed 80 px width gives "80",
                        // while MATCH_PARENT or WRAP_CONTENT give -1 or -2.
                        val imageUrl = NNSettingsUrl(
                            "BaseImageUrl", mapOf(
                                "{IMAGEID}" to (details.imageId.orEmpty()),
                                "{IMAGEIDALT}" to details.altImage,
                                "{WIDTH}" to findViewById<ImageView>(R.id.toolbar_order_details_image_view).layoutParams.width.toString(),
                                "{HEIGHT}" to findViewById<ImageView>(R.id.toolbar_order_details_image_view).layoutParams.height.toString() ) )
                        // A blank URL skips the Picasso load.
                        if (imageUrl.isNotBlank()) Picasso.with(context).load(imageUrl).into(ToolbarOrderImageTarget(this))

                        findViewById<SFTextView>(R.id.toolbar_order_details_title).text = details.brandName
                        findViewById<SFTextView>(R.id.toolbar_order_details_description).text = details.description
                        findViewById<SFTextView>(R.id.toolbar_orders_details_price).text = details.price

                        //Size
                        if (details.size.isNullOrEmpty()) {
                            // Size, colour and quantity follow the same rule: a null or empty
                            // value hides the whole group; otherwise the label comes from settings
                            // and the value from the product.
                            findViewById<Group>(R.id.toolbar_order_details_size_group).gone()
                        } else {
                            findViewById<SFTextView>(R.id.toolbar_order_details_size_label)
                                .text = NNSettingsString("OrderProductDetailsSizeLabel")
                            findViewById<SFTextView>(R.id.toolbar_order_details_size_value).text = details.size

                            findViewById<Group>(R.id.toolbar_order_details_size_group).show()
                        }

                        //Colour
                        if (details.colour.isNullOrEmpty()) {
                            findViewById<Group>(R.id.toolbar_order_details_colour_group).gone()
                        } else {
                            findViewById<SFTextView>(R.id.toolbar_order_details_colour_label)
                                .text = NNSettingsString("OrderProductDetailsColourLabel")
                            findViewById<SFTextView>(R.id.toolbar_order_details_colour_value).text = details.colour

                            findViewById<Group>(R.id.toolbar_order_details_colour_group).show()
                        }

                        //Quantity
                        if (details.quantity.isNullOrEmpty()) {
                            findViewById<Group>(R.id.toolbar_order_details_quantity_group).gone()
                        } else {
                            findViewById<SFTextView>(R.id.toolbar_order_details_quantity_label)
                                .text = NNSettingsString("OrderProductDetailsQuantityLabel")
                            findViewById<SFTextView>(R.id.toolbar_order_details_quantity_value).text = details.quantity

                            findViewById<Group>(R.id.toolbar_order_details_quantity_group).show()
                        }

                        //Import Duties label
                        findViewById<SFTextView>(R.id.toolbar_order_details_import_duties).goneIf { details.importDuties.isNullOrEmpty() }
                        // Visibility above follows importDuties, but the text depends on salesTax.
                        // A non-empty salesTax gives the fixed excluded-duties label; otherwise
                        // the template is used, with {IMPORT_DUTIES} replaced by importDuties or
                        // an empty string.
                        findViewById<SFTextView>(R.id.toolbar_order_details_import_duties).text = details.salesTax.orEmpty().isNotEmpty().then { NNSettingsString(Translations.ORDER_PRODUCT_DETAIL_EXCLUDED_IMPORT_DUTIES) }
                            ?: NNSettingsString("OrderDetailsExcludedImportDutiesLabel", mapOf("{IMPORT_DUTIES}" to (details.importDuties ?: "")))
                    }
                }?.forEach { itemProductView -> addView(itemProductView) }

                //endregion

                //region Summary
                val summaryView = layoutInflater().inflate(R.layout.item_toolbar_order_summary, this, false)

                //Sub-Total
                if (order.orderSubTotal.isNullOrEmpty()) {
                    // Subtotal, discount and delivery are hidden as whole groups when empty. Sales
                    // tax and import duties below always set their text and only switch
                    // visibility.
                    summaryView.findViewById<Group>(R.id.toolbar_order_details_subtotal_group).gone()
                } else {
                    summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_subtotal_label)
                        .text = NNSettingsString("OrderDetailsSubTotalLabel")
                    summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_subtotal_value).text =
                        order.orderSubTotal

                    summaryView.findViewById<Group>(R.id.toolbar_order_details_subtotal_group).show()
                }

                //Discount
                if (order.orderDiscount.isNullOrEmpty()) {
                    summaryView.findViewById<Group>(R.id.toolbar_order_details_discount_group).gone()
                } else {
                    summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_discount_label)
                        .text = NNSettingsString("OrderDetailsDiscountLabel")
                    summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_discount_value).text = order.orderDiscount

                    summaryView.findViewById<Group>(R.id.toolbar_order_details_discount_group).show()
                }

                //Delivery
                if (order.orderDeliveryCost.isNullOrEmpty()) {
                    summaryView.findViewById<Group>(R.id.toolbar_order_details_delivery_group).gone()
                } else {
                    summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_delivery_label)
                        .text = NNSettingsString("OrderDetailsDeliveryLabel")
                    summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_delivery_value).text = order.orderDeliveryCost

                    summaryView.findViewById<Group>(R.id.toolbar_order_details_delivery_group).show()
                }

                //Sale Tax
                summaryView.findViewById<Group>(R.id.toolbar_order_details_sales_tax_group).goneIf { order.salesTax.isNullOrEmpty() }
                // Label and value are set even when the group is gone; a null tax shows as an
                // empty string.
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_sales_tax_label)
                    .text = NNSettingsString("OrderDetailsSalesTaxLabel")
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_sales_tax_value)
                    .text = order.salesTax.orEmpty()

                //Import Duties
                summaryView.findViewById<Group>(R.id.toolbar_order_details_import_duties_group).goneIf { order.importDuties.isNullOrEmpty() }
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_import_duties_label)
                    .text = NNSettingsString("OrderDetailsImportDutiesLabel")
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_import_duties_value)
                    .text = order.importDuties.orEmpty()

                //Order Total
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_total_label)
                    .text = NNSettingsString("OrderProductDetailsTotalLabel")
                // The total has no empty check and is always filled in.
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_total_value).text = order.orderValue

                //View my orders
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_view_button)
                    .text = NNSettingsString("OrderProductDetailsButtonLabel")
                // ViewOrdersClickListener receives the summary view and the order.
                summaryView.findViewById<SFTextView>(R.id.toolbar_order_details_view_button)
                    .setOnClickListener(ViewOrdersClickListener(summaryView, order))

                // The summary is added last, after the header and product rows.
                addView(summaryView)
                //endregion
            }.also {
                //region check if removing a duplicate or removing option
                when {
                    // The tapped header is the default order in the content view.
                    childIndex != View.NO_ID -> {
                        when {
                            // Slot 0 of the excess container holds the default order's details
                            // panel when it is open.
                            findViewById<LinearLayout>(R.id.toolbar_orders_excess)
                                .getChildAt(0) as? ToolbarOrderDetailsView != null -> {
                                // Collapses the open panel first, then removes it from index 0
                                // when the animation ends.
                                ViewPropertyObjectAnimator.animate(findViewById<LinearLayout>(R.id.toolbar_orders_excess).getChildAt(0))
                                    .height(0)
                                    .setDuration(animationDuration)
                                    .addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationEnd(animation: Animator) {
                                            findViewById<LinearLayout>(R.id.toolbar_orders_excess).removeViewAt(defaultIndex)
                                        }
                                        override fun onAnimationRepeat(animation: Animator) {}
                                        override fun onAnimationCancel(animation: Animator) {}
                                        override fun onAnimationStart(animation: Animator) {}
                                    })
                                    .start()
                            }
                            else -> {
                                // Otherwise the new panel goes in front of any extra order views,
                                // animated on the base view.
                                TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.toolbar_orders_base_view), ChangeBounds())

                                findViewById<LinearLayout>(R.id.toolbar_orders_excess).addView(it, defaultIndex)
                            }
                        }
                        // Returns so the excess-container search below does not run for the
                        // default header.
                        return
                    }
                }

                // Example: the excess container holds [B, C] and C is tapped. toggleIndex is 1, so
                // a panel at index 2 is removed; otherwise the new panel is inserted at index 2,
                // right under C.
                val toggleIndex = findViewById<LinearLayout>(R.id.toolbar_orders_excess).indexOfChild(view)

                when {
                    toggleIndex != View.NO_ID -> {
                        when {
                            // getChildAt returns null past the last child, so a tap on the last
                            // header falls through to the insert branch.
                            findViewById<LinearLayout>(R.id.toolbar_orders_excess).getChildAt(toggleIndex + 1) as? ToolbarOrderDetailsView != null -> {
                                ViewPropertyObjectAnimator.animate(findViewById<LinearLayout>(R.id.toolbar_orders_excess).getChildAt(toggleIndex + 1))
                                    .height(0)
                                    .setDuration(animationDuration)
                                    .addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationEnd(animation: Animator) {
                                            // The index captured at tap time is used after the
                                            // animation; the container height is then reset to
                                            // WRAP_CONTENT.
                                            findViewById<LinearLayout>(R.id.toolbar_orders_excess).removeViewAt(toggleIndex + 1)

                                            findViewById<LinearLayout>(R.id.toolbar_orders_excess).setHeight(LayoutParams.WRAP_CONTENT)
                                        }
                                        override fun onAnimationRepeat(animation: Animator) {}
                                        override fun onAnimationCancel(animation: Animator) {}
                                        override fun onAnimationStart(animation: Animator) {}
                                    })
                                    .start()
                            }
                            else -> {
                                // This transition is scoped to the excess container, while the
                                // default-order case uses the base view.
                                TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.toolbar_orders_excess), ChangeBounds())

                                findViewById<LinearLayout>(R.id.toolbar_orders_excess).addView(it, toggleIndex + 1)
                            }
                        }
                    }
                }
                //endregion
            }
        }
    }

/**region LifeCyle*/

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A fresh Job on every attach, because the previous one was cancelled at detach and
        // coroutines started under a cancelled Job are cancelled at once.
        job = Job()
        // Registering here and unregistering at detach limits event delivery to the attached
        // period. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels any fetch still running, so it does not add views to a detached dropdown.
        job.cancel()
        EventBus.getDefault().unregister(this)
    }

/**endregion*/

/**region EventBus*/

    @Subscribe
    fun onOrderDateUpdatedEvent(event: OrderDateUpdatedEvent) {

        // Matches by tag, which is set to the order number when each ToolbarOrderView is built.
        // findViewWithTag searches this view and its descendants and returns null when nothing
        // matches, so events for orders not shown are ignored. With EventBus's default thread mode
        // this runs on the posting thread, so these view updates need the event to be posted on
        // the main thread.
        findViewWithTag<ToolbarOrderView>(event.order.orderNumber)?.let {

            // The stored order is replaced so that a later headerClicked builds its details from
            // the updated order.
            it.order = event.order
            it.findViewById<SFTextView>(R.id.toolbar_order_date).text = event.order.formattedDeliveryDateApp
        }
    }

/**endregion*/

/**region Public*/

    fun refresh(orders: List<Order>, defaultShown: Boolean) {
        // Stored before any check so that updateExcess and the toggle check see the new list.
        this.orders = orders

        // An empty list removes only the default order view; the excess container is left as it
        // is.
        if (orders.isEmpty()) {
            if (findViewById<LinearLayout>(R.id.toolbar_orders_content_view).getChildAt(0) as? ToolbarOrderView != null)
                findViewById<LinearLayout>(R.id.toolbar_orders_content_view).removeViewAt(0)

            return
        }

        when {
            defaultShown -> {
                when {
                    // With defaultShown, more than one child in the excess container and more than
                    // one order, orders are fetched again without adding views. Otherwise
                    // updateExcess(false) runs, and if the excess container holds order views it
                    // collapses it instead of adding anything.
                    findViewById<LinearLayout>(R.id.toolbar_orders_excess).children.count() > 1 && orders.size > 1 -> loadOrdersWithTransition(defaultShown)
                    else -> updateExcess(false)
                }
            }
            else -> updateExcess(false)
        }
    }

    /**
     * Chooses between collapsing and expanding based on the icon the toggle currently shows.
     */
    fun toggleList(toggle: Boolean) {
        // Drawables loaded from the same resource share a ConstantState, so this is true when the
        // toggle currently displays icn_sliderup.
        val isClosed = (findViewById<ImageView>(R.id.toolbar_orders_toggle).drawable.constantState == context.drawable(R.drawable.icn_sliderup)?.constantState).orFalse()

        when {
            // With icn_sliderup showing, or toggle true, updateExcess takes its collapse path; any
            // other icon loads the extra orders.
            isClosed || toggle -> updateExcess(toggle)
            else -> loadOrdersWithTransition(false)
        }

        // The icon flips with the chosen path: after collapsing it becomes icn_sliderdown and
        // after expanding icn_sliderup, so the next tap takes the other path.
        findViewById<ImageView>(R.id.toolbar_orders_toggle).setImageResource((isClosed || toggle).then { R.drawable.icn_sliderdown } ?: R.drawable.icn_sliderup)
    }

/**endregion*/

    private class LayoutChangeListener(private val dropdownView: ToolbarOrdersDropdownView, private val defaultShown: Boolean) : View.OnLayoutChangeListener {
        /**
         * Deferred form of the laid-out branch of loadOrdersWithTransition, run once at the next
         * layout pass.
         */
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

            // Removed first so each registration triggers a single fetch.
            v.removeOnLayoutChangeListener(this)

            TransitionManager.beginDelayedTransition(dropdownView.findViewById<LinearLayout>(R.id.toolbar_orders_base_view), ChangeBounds())

            // Launched in the dropdown's scope, so it is cancelled with the dropdown's Job on
            // detach and needs the dropdown to be attached.
            dropdownView.launch {
                // Same filling rule as loadOrdersWithTransition: with defaultShown false and two
                // or more orders, every order after the first is added to the excess container.
                dropdownView.orders = OrdersManager.getActiveOrders().also {
                    if (it.size > 1 && defaultShown.not()) it.drop(1).forEach { order ->
                        ToolbarOrderView(dropdownView.context).also { orderView ->
                            orderView.tag = order.orderNumber
                            orderView.bind(order, dropdownView)
                        }.also {
                            dropdownView.findViewById<LinearLayout>(R.id.toolbar_orders_excess).addView(it) }
                    } }

                dropdownView.findViewById<ImageView>(R.id.toolbar_orders_toggle).show()
            }
        }
    }
}
