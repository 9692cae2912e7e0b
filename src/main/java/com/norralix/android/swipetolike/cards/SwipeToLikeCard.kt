/*
 * Shows one product as a draggable card that the user flings left to discard it or right to add it
 * to the wishlist. onTouchEvent moves the card under the finger and classifies the drag as
 * SWIPED_LEFT, SWIPED_RIGHT or NONE. On release it either springs the card back with moveBack or
 * animates it off screen. The end of that animation runs addToDiscardPile or addToWishlist, which
 * record the result, store an undoMethod that reverses it and tell the parent listener.
 * swipeCompleted blocks further touches from the start of a fling-off animation until that end
 * callback, and static or lastCard cards cannot be dragged at all.
 */
package com.norralix.android.swipetolike.cards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.common.foundation.utils.views.ViewUtils
import app.core.KeyboardUtils
import app.util2.ViewVisibilityUtils
import app.mapping.SettingsManager
import com.norralix.android.database.DatabaseManager
import com.norralix.android.databinding.ViewSwipeToLikeCardBinding
import com.norralix.android.helpers.AppHelper.NNUtils
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.tracking.ErrorLogger
import com.norralix.android.tracking.InteractionTracker
import com.norralix.android.wishlist.WishlistManager
import com.squareup.picasso.Picasso

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.abs
import settings.NNSettings

@SuppressLint("ViewConstructor")
class SwipeToLikeCard(context: Context) : RelativeLayout(context) {

    /**
     * Main-dispatcher scope, so wishlist coroutines resume on the main thread, the same thread on
     * which touch and animation callbacks change addingToWishlist and pendingRemoval.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    var binding: ViewSwipeToLikeCardBinding

    private var listener: SwipeToLikeCardListener? = null
    /**
     * Reverses the last completed swipe; it is set by addToDiscardPile or addToWishlist and
     * invoked by the container's undoLastAction.
     */
    var undoMethod: (() -> Unit)? = null

    /**
     * Translation captured in init; this is the rest position that moveBack returns to.
     */
    private var originalX = 0f
    private var originalY = 0f
    /**
     * Difference between the view position and the raw touch point at ACTION_DOWN, added back on
     * each move so the card keeps the same grab point under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    /**
     * True from the start of a fling-off animation until its end callback; while it is set,
     * onTouchEvent ignores input.
     */
    private var swipeCompleted = false

    // Set while a wishlist add is in progress, so a removal requested meanwhile is deferred
    private var addingToWishlist = false
    /**
     * Set by removeFromWishlist while addingToWishlist is true; the add coroutine then performs
     * the removal once the add returns.
     */
    private var pendingRemoval = false

    var product: ListProduct? = null
        set(value) {
            field = value

            // A null product is stored but leaves the previous texts and image on screen.
            if (value != null) {

                binding.swipeToLikeBrandTextView.text = value.brand
                binding.swipeToLikeNameTextView.text = value.title
                binding.swipeToLikePriceView.text = value.price

                val imageID = value.image ?: ""
                // Fills the placeholders of the configured URL template; a missing image ID
                // becomes an empty string, and the width is the
                // KeyboardUtils.convertDpToPixel(280f) result.
                val url = NNSettings.NNSettingsUrl("SwipeToLikeImageURL").replace("{IMAGEID}", imageID).replace("{IMAGEIDALT}", NNUtils.orDefault(value.altImage, imageID)).replace("{WIDTH}", KeyboardUtils.convertDpToPixel(280f).toString())
                // RGB_565 uses two bytes per pixel and no alpha channel, which is half the memory
                // of ARGB_8888.
                Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).into(binding.swipeToLikeImageView)
            }
        }

    /**
     * Marks a message card that shows swipeToLikeNothingToShowLayout; onTouchEvent treats it like
     * the last card and only handles ACTION_DOWN.
     */
    var static: Boolean = false
        set(value) {
            field = value

            ViewVisibilityUtils.showIf(binding.swipeToLikeNothingToShowLayout.root) { value }
        }

    /**
     * Result of the drag so far; it is recomputed on every horizontal move and acted on at
     * ACTION_UP or ACTION_CANCEL.
     */
    enum class SwipeAction {
        SWIPED_LEFT,
        SWIPED_RIGHT,
        NONE
    }

    /**
     * Obtained on ACTION_DOWN and recycled on release, so it is null between gestures.
     */
    private var velocityTracker: VelocityTracker? = null

    private val gestureListener: SwipeToLikeGestureListener
    private val gestureDetector: GestureDetector

    //region init

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewSwipeToLikeCardBinding.inflate(inflater, this, true)

        gestureListener = SwipeToLikeGestureListener(this)
        // The detector is fed every touch event first, even the ones onTouchEvent otherwise
        // ignores.
        gestureDetector = GestureDetector(context, gestureListener)

        binding.swipeToLikeYourNewInButton.setOnClickListener {
            listener?.yourNewInPressed()
        }

        binding.swipeToLikeBackButton.setOnClickListener {
            moveBack()
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        originalX = translationX
        originalY = translationY

        SwipeToLikeCardSetup()
    }

    private fun addToDiscardPile() {
        // Cleared here so that, if undo puts this card back, it accepts touches again.
        swipeCompleted = false

        val discardedProduct = product
        val discardedValues = mapOf(
            "product_id" to discardedProduct?.partNumber,
            "selected_colour" to discardedProduct?.selectedColour
        )
        val databaseManager = DatabaseManager.getInstance()
        // Records the discarded product and colour in the new_in_discarded table.
        DatabaseManager.database.insert("new_in_discarded", null, databaseManager.toContentValues(discardedValues))

        // Deletes the discard rows for the product and colour recorded above.
        undoMethod = {
            val discardedColour = discardedProduct?.selectedColour
            if (discardedColour == null) {
                // SQL NULL never equals a bound value, so a missing colour needs IS NULL to match
                // the row inserted above.
                DatabaseManager.database.delete("new_in_discarded", "product_id = ? AND selected_colour IS NULL", arrayOf(discardedProduct?.partNumber))
            } else {
                DatabaseManager.database.delete("new_in_discarded", "product_id = ? AND selected_colour = ?", arrayOf(discardedProduct?.partNumber, discardedColour.toString()))
            }
        }

        // Runs before the listener call because the container removes this card in swipedLeft, and
        // trackSwipeInteraction only works while parent is still the container.
        trackSwipeInteraction("INTERACTION_SWIPE_TO_LIKE_SWIPE_LEFT", true)

        listener?.swipedLeft(this)
    }

    private fun addToWishlist() {
        swipeCompleted = false
        // Set before the coroutine starts, so an undo that arrives before
        // WishlistManager.addToWishlist returns is deferred through pendingRemoval instead of
        // removing an item not yet added.
        addingToWishlist = true

        // The container removes this card at once; the wishlist add below continues in the card's
        // own scope.
        listener?.swipedRight(this)

        undoMethod = {
            removeFromWishlist()
        }

        // Tracking and the add only happen when a product is set; the colour placeholder is left
        // empty.
        product?.let { wishlistProduct ->
            InteractionTracker.trackInteraction(
                SwipeToLikeCard::class.java.simpleName,
                "INTERACTION_ADD_TO_WISHLIST",
                "INTERACTION_FEATURE_WISHLIST",
                NNSettings.NNSettingsString("InteractionTrackingProductDetailsJSONString").replace("{PRODUCTID}", wishlistProduct.partNumber).replace("{COLOUR}", "")
            )

            scope.launch {
                WishlistManager.addToWishlist(wishlistProduct)
                // Cleared once the add has returned, and then any removal requested in the
                // meantime is carried out.
                addingToWishlist = false

                if (pendingRemoval) {
                    pendingRemoval = false
                    removeFromWishlist()
                }
            }
        }
    }

    private fun removeFromWishlist() {
        // While an add is still running, the removal is only flagged; the add coroutine calls back
        // into this method when it finishes.
        if (addingToWishlist) {
            pendingRemoval = true
        } else {
            product?.let { wishlistProduct ->
                scope.launch {
                    WishlistManager.removeFromWishlist(wishlistProduct)
                }
            }
            // Cleared once the removal is launched, so this card cannot run the same undo again.
            undoMethod = null
        }
    }

    /**
     * Only tracks when the parent is a SwipeToLikeCardContainer and uses its mode to pick the
     * feature name; if includeProductJson is false, an empty string is sent.
     */
    private fun trackSwipeInteraction(interactionType: String, includeProductJson: Boolean) {
        (parent as? SwipeToLikeCardContainer)?.run {

            val interactionFeature = if (mode == SwipeToLikeCardContainer.DisplayMode.HOMESCREEN)
                "INTERACTION_FEATURE_SWIPE_TO_LIKE_HOMESCREEN_MODULE"
            else "INTERACTION_FEATURE_SWIPE_TO_LIKE"

            val productJson = if (includeProductJson) ErrorLogger.createSwipeToLikeTrackingJSON(product) else ""
            InteractionTracker.trackInteraction(SwipeToLikeCard::class.java.simpleName, interactionType, interactionFeature, productJson)

        }
    }

    private var lastCardValue = false
    /**
     * Setting true shows the fake foreground and the last-card layout; setting false does not hide
     * them again.
     */
    var lastCard: Boolean
        get() = lastCardValue
        set(value) {
            lastCardValue = value

            if (value) {
                ViewVisibilityUtils.show(binding.swipeToLikeFakeForeground)
                ViewVisibilityUtils.show(binding.swipeToLikeLastCardLayout)
            }
        }

    private var messageValue = ""
    var messageForStaticCard: String
        get() = messageValue
        set(value) {
            messageValue = value

            binding.swipeToLikeNothingToShowLayout.swipeToLikeNothingToShowText.text = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The parent becomes the listener only if it implements SwipeToLikeCardListener; otherwise
        // the card's callbacks are dropped.
        listener = parent as? SwipeToLikeCardListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After detaching, listener calls such as swipedLeft become no-ops.
        listener = null
    }

    /**
     * Springs the card back to its captured rest translation and zero rotation with a 300 ms
     * overshoot; this is used for short drags, a refused wishlist add, the back button and undo.
     */
    fun moveBack() {

        animate()
            .translationX(originalX)
            .translationY(originalY)
            .rotation(0f)
            .setDuration(300)
            .setInterpolator(OvershootInterpolator(1.5f))
            .start()
    }

    //endregion

    //region Touch handling

    var action: SwipeAction = SwipeAction.NONE

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Called before the checks, so gestures are detected even on static, last or mid-animation
        // cards.
        gestureDetector.onTouchEvent(event)

        // Ordinary cards are dragged freely, but static and last cards only get ACTION_DOWN
        // handled. Returning true for that event keeps the following events coming to this view
        // and its gestureDetector. No event is handled while a fling-off animation runs.
        if (!swipeCompleted && ((!lastCard && !static) || (event != null && event.action == MotionEvent.ACTION_DOWN))) {

            // The container enables only the top card, so cards underneath return false.
            if (!isEnabled || event == null)
                return false

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Example: a card at x 20 touched at rawX 300 gets an offset of -280, so a
                    // move to rawX 250 places it at x -30.
                    touchOffsetX = x - event.rawX
                    touchOffsetY = y - event.rawY

                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }
                    velocityTracker?.clear()
                    velocityTracker?.addMovement(event)
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                }

                MotionEvent.ACTION_MOVE -> {

                    velocityTracker?.addMovement(event)
                    // A unit of 1000 gives velocities in pixels per second; only their relative
                    // size matters below.
                    velocityTracker?.computeCurrentVelocity(1000)

                    val velocityX = ViewUtils.orZero(velocityTracker?.getXVelocity(event.getPointerId(event.actionIndex)))
                    val velocityY = ViewUtils.orZero(velocityTracker?.getYVelocity(event.getPointerId(event.actionIndex)))

                    // Swiping left/right (dismissing)
                    if (abs(velocityX) > abs(velocityY)) {
                        // A mostly horizontal move stops the parent from intercepting, so the card
                        // keeps the drag.
                        parent?.requestDisallowInterceptTouchEvent(true)

                        // A zero-duration animation moves the card straight to the finger
                        // position.
                        animate()
                            .x(event.rawX + touchOffsetX)
                            .y(event.rawY + touchOffsetY)
                            .setDuration(0)
                            .start()

                        // With a 1080-pixel screen and an 840-pixel card this is 240, so a right
                        // swipe needs x above 240 + 210 = 450, while a left swipe needs x below
                        // -210.
                        val moveThreshold = ((SettingsManager.getInstance().screenWidth - width) / 2) * 2

                        action = when {

                            // SWIPING LEFT (discarding)
                            x < 0 && abs(x) > width * .25 -> {
                                SwipeAction.SWIPED_LEFT
                            }

                            // SWIPING RIGHT (adding to wishlist)
                            x > moveThreshold + width * .25 -> {
                                SwipeAction.SWIPED_RIGHT
                            }

                            else -> {
                                SwipeAction.NONE
                            }
                        }

                    }

                    // Scrolling up/down
                    else {
                        // A mostly vertical move releases the parent and returns false so the
                        // parent can scroll; action keeps its last value.
                        parent?.requestDisallowInterceptTouchEvent(false)

                        return false
                    }
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                    // The tracker is released on both up and cancel, so a cancelled drag is also
                    // resolved using action.
                    velocityTracker?.recycle()
                    velocityTracker = null

                    when (action) {

                        SwipeAction.SWIPED_LEFT -> {
                            swipeCompleted = true

                            ViewPropertyObjectAnimator.animate(this)
                                .withLayer()
                                .translationX(-SettingsManager.getInstance().screenWidth.toFloat())
                                .rotation(-20f)
                                .addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // Runs only after the card is off screen; addToDiscardPile
                                        // resets swipeCompleted and hands the card to the
                                        // listener.
                                        addToDiscardPile()
                                    }
                                })
                                .setDuration(300)
                                .get()
                                .start()
                        }

                        SwipeAction.SWIPED_RIGHT -> {
                            // When WishlistManager.canAddToWishlist refuses, the card springs back
                            // and no swipe is recorded.
                            if (WishlistManager.canAddToWishlist(context)) {
                                swipeCompleted = true

                                ViewPropertyObjectAnimator.animate(this)
                                    .withLayer()
                                    .translationX(SettingsManager.getInstance().screenWidth.toFloat())
                                    .rotation(20f)
                                    .addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            addToWishlist()
                                        }
                                    })
                                    .setDuration(300)
                                    .get()
                                    .start()
                            } else {
                                moveBack()
                            }
                        }

                        SwipeAction.NONE -> {
                            moveBack()
                        }
                    }

                    // Reset so the next gesture starts from NONE.
                    action = SwipeAction.NONE
                }
            }

            // Consuming the event keeps the later events of this gesture coming to this card.
            return true
        }

        return false
    }

    //endregion

    companion object {
        /**
         * Stack position of the top card, the only card the container enables.
         */
        const val DEFAULT_INDEX = 0
    }
}
