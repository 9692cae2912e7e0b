/*
 * The adapter lists the orders from the "orders" intent extra, with selection on and select-all
 * off. Tapping add collects the selected orders, adds tickets for them in a coroutine, shows a
 * success toast and closes the screen. A spinner stays up until the store locator callback redraws
 * the list. Each selection change recolors the add button grey or black.
 */
package com.norralix.android.orders.etickets

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.common.databinding.ActivityETicketsAddBinding
import settings.NNSettingsString
import com.app.common.ext.showSpinner
import com.app.common.orders.tickets.TicketAdapter
import com.app.common.orders.tickets.TicketsRepository
import com.app.common.stores.StoresRepository
import settings.NNSettings
import com.lib.core.common.SpacingItemDecoration
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.orders.model.Order
import app.util2.toast
import kotlinx.coroutines.launch

/**
 * Activity for adding e-tickets from the given orders as a bulk action
 */
class AddTicketsActivity : SFBridgeActivity(), TicketAdapter.Listener {

    private lateinit var binding: ActivityETicketsAddBinding
    lateinit var ticketAdapter: TicketAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityETicketsAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCloseMenuItemText(NNSettings.string("ETicketBulkCloseButtonText"))

        ticketAdapter = TicketAdapter(this).apply {
            selectionEnabled = true
            allowSelectAll = false
            setOrders(intent.getParcelableArrayListExtra("orders"))
        }

        // Change animations are turned off below, so a row that is rebound after a selection
        // toggle does not cross-fade.
        binding.ticketsList.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(8, 20, 8, 0, 8))

            (itemAnimator as SimpleItemAnimator).apply { supportsChangeAnimations = false }
            adapter = ticketAdapter
        }

        binding.addButton.setOnClickListener {
            // With nothing selected the tap does nothing, and the grey color is only a visual
            // hint.
            if (!ticketAdapter.hasSelected()) return@setOnClickListener

            // The toast and finish run after addTicketsFromOrders in the same coroutine.
            launch {
                val orders = ticketAdapter.getOrders().filter { it.getSelected() }
                TicketsRepository.addTicketsFromOrders(orders)

                toast(NNSettingsString("ETicketBulkAddSuccess"))
                finish()
            }
        }

        showSpinner()
        // Refreshes the list once the store details are available
        StoresRepository.storeLocator {
            ticketAdapter.notifyDataSetChanged()
            hideSpinner()
        }
    }

    override fun orderSelected(order: Order) {
        // The color depends on the whole adapter rather than the toggled order, so deselecting the
        // last order turns the button grey again.
        binding.addButton.setBackgroundColor(ContextCompat.getColor(this, if (!ticketAdapter.hasSelected()) R.color.button_background_grey else R.color.button_background_black))
    }

    override fun orderDeleted() { /* *Not* deleting tickets on this screen */ }
}
