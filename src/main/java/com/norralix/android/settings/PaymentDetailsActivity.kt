/*
 * Lists the user's saved payment cards and lets one be deleted by swiping it toward the start
 * edge. onCreate sets the empty-list text, shows a spinner and calls loadPaymentCards, whose
 * listener hides the spinner and then either builds a fresh adapter and swipe helper or shows the
 * empty text. A swipe shows the spinner and calls deletePaymentCard. If the delete succeeds, the
 * whole list is fetched again, so paymentCards and the adapter are replaced after every deletion.
 */
package com.norralix.android.settings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.ApiRequest
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.settings.model.CardList
import com.norralix.android.settings.model.PaymentCard
import hp.PaymentDetailsBinding
import iq.PaymentDetailsAdapter
import ir.SwipeCallback
import settings.NNSettingsString
import so.hideSpinner
import so.showSpinner

class PaymentDetailsActivity : SFBridgeActivity() {

    private val binding by lazy { PaymentDetailsBinding.inflate(layoutInflater) }

    /**
     * Adapter cannot be set until [loadPaymentCards] has returned and the cards have been received.
     */
    lateinit var adapter: PaymentDetailsAdapter
    /**
     * Must always be the same list the current adapter was built from, because swiped row
     * positions are used as indexes into it.
     */
    private var paymentCards: List<PaymentCard> = ArrayList()
    /**
     * Kept so that the previous helper can be detached on each reload, so that only one helper is
     * ever attached to the RecyclerView.
     */
    private var touchHelper: ItemTouchHelper? = null

    // Deletes the card that was swiped away
    private val swipeCallback = object : SwipeCallback(ItemTouchHelper.START) {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            super.onSwiped(viewHolder, direction)
            if (direction == ItemTouchHelper.START) {

                // Show spinner
                this@PaymentDetailsActivity.showSpinner()

                // bindingAdapterPosition maps the swiped row back to its card, which works only
                // because paymentCards and the adapter share one list.
                deletePaymentCard(paymentCards[viewHolder.bindingAdapterPosition])
            }
        }
    }

    /*
    -----------------------------------------------------------------------------------------------
    ACTIVITY FUNCTIONS
    -----------------------------------------------------------------------------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.emptyListTextView.setText(NNSettingsString("PaymentDetailsNoPaymentCardsSaved"))

        // Show spinner and get savedCards
        showSpinner()
        loadPaymentCards()
    }

    private fun deletePaymentCard(card: PaymentCard) {
        // The Unit response type means the success body is ignored; only the fact that the call
        // succeeded matters.
        ApiRequest.init(Unit::class.java)
            .apiKey("APIDeletePaymentCard")
            .replacement("{SECURED_DATA_STORE_ID}", card.cardId ?: "")
            .listener {
                // The spinner stays visible through the reload; loadPaymentCards hides it when the
                // new list arrives or the request fails.
                loadPaymentCards()
            }.errorListener {
                hideSpinner()
                // The card was not removed, so redrawing brings the swiped-away row back into
                // view.
                adapter.notifyDataSetChanged()
            }
            .go()
    }

    private fun loadPaymentCards() {
        ApiRequest.init(CardList::class.java)
            .apiKey("APIPaymentCards")
            .listener { response ->
                // Hide spinner
                hideSpinner()

                // A null response or null savedCards leaves the previous list, adapter and
                // visibility as they were; only the spinner is hidden.
                response?.savedCards?.let {
                    paymentCards = it

                    if (paymentCards.isNotEmpty()) {

                        binding.emptyListTextView.visibility = View.GONE
                        // Inflate adapter
                        adapter = PaymentDetailsAdapter(paymentCards)
                        binding.payment.layoutManager = LinearLayoutManager(this)
                        binding.payment.adapter = adapter

                        // Recyclerview swipe
                        touchHelper?.attachToRecyclerView(null)
                        touchHelper = ItemTouchHelper(swipeCallback)
                        touchHelper?.attachToRecyclerView(binding.payment)

                    } else {
                        // Clears rows left over from the previous load, for example after the last
                        // card has been deleted.
                        binding.payment.adapter = null
                        binding.emptyListTextView.visibility = View.VISIBLE
                    }
                }
            }.errorListener {
                hideSpinner()
            }.go()
    }
}
