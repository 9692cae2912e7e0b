/*
 * Lays out a stack of SwipeToLikeCard views for a product list and acts as their listener. Setting
 * products rebuilds the stack, which is capped by the SwipeToLikeCardsToBeDisplayed setting. Each
 * card's tag holds its stack position, which sets its padding offset and whether it is enabled. A
 * swipe on the top card calls removeCard, which drops the product, shifts the remaining cards up
 * and fills the bottom with the next product or, in ACTIVITY mode, an empty message card.
 * undoLastAction reinserts only the most recently removed card and runs its undoMethod.
 */
package com.norralix.android.swipetolike.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.common.foundation.utils.views.ViewUtils
import app.core.KeyboardUtils
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.norralix.android.helpers.AppHelper.NNUtils
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.tracking.ErrorLogger

import java.util.Locale

import kotlin.math.min
import settings.NNSettings

class SwipeToLikeCardContainer(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    SwipeToLikeCardListener {

    enum class DisplayMode {
        HOMESCREEN,
        ACTIVITY
    }

    /**
     * Only one card is kept, so undo goes back a single step.
     */
    private var lastRemovedCard: SwipeToLikeCard? = null

    var mode: DisplayMode = DisplayMode.ACTIVITY
    /**
     * True only in ACTIVITY mode, where a message card follows the last product.
     */
    private var showEmptyCard: Boolean = false
    private var emptyCardShown: Boolean = false
    var moduleData: HomescreenModule? = null
    var callback: SwipeToLikeCallback? = null

    var engagementTracked: Boolean = false

    private val cardsToShow by lazy {
        NNSettings.NNSettingsInt("SwipeToLikeCardsToBeDisplayed")
    }

    private var productList: MutableList<ListProduct> = mutableListOf()

    var products: MutableList<ListProduct>
        get() = productList
        set(value) {
            // In HOMESCREEN mode a copy cut to the configured maximum is kept; in ACTIVITY mode
            // the given list object itself is kept, so later removals change it.
            productList = when (mode) {
                DisplayMode.HOMESCREEN -> {
                    val maxNumberOfProducts = NNSettings.NNSettingsInt("SwipeToLikeHomeScreenModuleMaxNumberOfProducts")
                    val itemsToTake = min(value.size, maxNumberOfProducts)

                    showEmptyCard = false
                    value.subList(0, itemsToTake).toMutableList()
                }

                DisplayMode.ACTIVITY -> {
                    showEmptyCard = true
                    value
                }
            }

            emptyCardShown = false
            removeAllViews()

            // An empty list shows only the empty card, since the loop below then adds nothing.
            if (productList.isEmpty()) {
                addEmptyCard(0)
            }
            val total = min(productList.size, cardsToShow)
            for (i in 0 until total) {
                addProductCard(i)
            }

        }

    private fun addProductCard(index: Int) {
        val card = SwipeToLikeCard(context).apply {
            product = productList[index]
            // A card is marked last only when no empty card will follow it.
            lastCard = index == productList.lastIndex && !showEmptyCard
        }

        addView(card, index)
        (card.layoutParams as? LayoutParams)?.let { lp ->
            lp.addRule(CENTER_IN_PARENT)
            // Each deeper card is padded a further KeyboardUtils.convertDpToPixel(13f) right and
            // down and gets a lower elevation, so index 0 draws on top; with 5 products, indexes
            // 0, 1 and 2 get elevations 5, 4 and 3.
            card.setPadding(KeyboardUtils.convertDpToPixel(13f) * index, KeyboardUtils.convertDpToPixel(13f) * index, 0, 0)
            card.elevation = ((productList.size) - index).toFloat()
            // The tag is the stack position that repositionCards shifts.
            card.tag = index
            card.layoutParams = lp
            card.isEnabled = index == SwipeToLikeCard.DEFAULT_INDEX

        }
    }

    private fun addEmptyCard(index: Int) {

        val emptyCard = SwipeToLikeCard(context).apply {
            static = true
            messageForStaticCard = NNSettings.NNSettingsString(if (mode == DisplayMode.HOMESCREEN) "SwipeToLikeHomeScreenEmptyViewTitle" else "YourSwipeToLikeNoProductsLabelText")
        }

        addView(emptyCard, index)
        (emptyCard.layoutParams as? LayoutParams)?.let { lp ->
            lp.addRule(CENTER_IN_PARENT)
            emptyCard.setPadding(KeyboardUtils.convertDpToPixel(13f) * index, KeyboardUtils.convertDpToPixel(13f) * index, 0, 0)
            emptyCard.elevation = ((productList.size) - index).toFloat()
            emptyCard.tag = index
            emptyCard.layoutParams = lp

            // Prevents repositionCards from adding a second empty card.
            emptyCardShown = true
        }

    }

    private fun removeCard(card: SwipeToLikeCard) {
        lastRemovedCard = card

        // Removes the first list element equal to the card's product.
        productList.remove(card.product)

        removeView(card)
        repositionCards(true)

        // Engagement is tracked once per container, and only when moduleData is set and the
        // product has a title.
        if (!engagementTracked && moduleData != null && card.product != null && card.product!!.title != null) {
            ErrorLogger.trackSTLHomeScreenEngagement()
            engagementTracked = true
        }

    }

    override fun cardPressed(product: ListProduct?) {
        product?.run {
            // Needs a non-null title, which is upper-cased with the default locale before
            // NNUtils.stripWhiteSpace.
            title?.uppercase(Locale.getDefault())?.let { NNUtils.stripWhiteSpace(it) }?.let { productName ->
                trackHomepageEvent(productName, NNSettings.NNSettingsString("HomepageTrackingSwipeToLikeProductType"))
                callback?.trackClick(this)
            }
        }
    }

    private fun repositionCards(removedCard: Boolean) {
        // Each child with an Int tag moves one position up after a removal, or down before an undo
        // re-adds a card at the front; only position 0 stays enabled.
        for (i in 0 until childCount) {
            val card = getChildAt(i)
            (card.tag as? Int)?.let { cardIndex ->

                val newIndex = cardIndex + if (removedCard) -1 else 1
                (card.layoutParams as? LayoutParams)?.let { lp ->
                    card.setPadding(KeyboardUtils.convertDpToPixel(13f) * newIndex, KeyboardUtils.convertDpToPixel(13f) * newIndex, 0, 0)
                    card.tag = newIndex
                    card.layoutParams = lp
                    card.isEnabled = newIndex == SwipeToLikeCard.DEFAULT_INDEX
                }
            }
        }

        if (!removedCard) return

        // Example: 5 products with 3 shown. After the first swipe the list holds 4 and 2 cards
        // remain, so productList[2], the next unshown product, is added at the bottom. When fewer
        // products remain than cardsToShow, every one is already on screen and only the empty card
        // may be added.
        if (childCount < cardsToShow && productList.size >= cardsToShow) {
            addProductCard(childCount)
        } else if (showEmptyCard && !emptyCardShown) {
            addEmptyCard(childCount)
        }
    }

    /**
     * Does nothing unless moduleData is set.
     */
    private fun trackHomepageEvent(action: String, type: String, index: Int = 0) {
        moduleData?.let { module ->
            NNUtils.sendHomePageTrackingInfoWith(index, SwipeToLikeCardContainer::class.java.simpleName, type, action, false, module)
        }
    }

    override fun swipedLeft(card: SwipeToLikeCard) {
        removeCard(card)
    }

    override fun swipedRight(card: SwipeToLikeCard) {
        removeCard(card)
    }

    fun undoLastAction() {
        lastRemovedCard?.let { card ->

            card.product?.run {
                // The product returns to the front of the list, and the other cards shift down
                // before the card is re-added as child 0.
                productList.add(0, this)

                repositionCards(false)
                addView(card, 0)

                // The bottom child is removed to keep the stack size; if it was the empty card,
                // the flag is cleared so the empty card can be added again later.
                val lastCard = getChildAt(childCount - 1) as? SwipeToLikeCard
                if (lastCard?.static == true) {
                    emptyCardShown = false
                }
                removeView(lastCard)

                // The removed card still sits at its off-screen translation and rotation, so it is
                // animated back.
                card.moveBack()

                card.undoMethod?.invoke()

                lastRemovedCard = null
                ViewUtils.toast(NNSettings.NNSettingsString("SwipeToLikeUndoToastMessage"))
            }
        }
    }

    override fun yourNewInPressed() {
        trackHomepageEvent(NNSettings.NNSettingsString("HomepageTrackingSwipeToLikeYourNewIn"), NNSettings.NNSettingsString("HomepageTrackingSwipeToLikeButtonType"))
    }

}
