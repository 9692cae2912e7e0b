/*
 * Shows the ticket orders held by TicketManager in a RecyclerView, with an empty-state panel and
 * an edit mode switched from the options menu. Both onCreate and onResume load
 * TicketManager.ticketOrders into the adapter. updateEmptyState and toggleEditMode call
 * invalidateOptionsMenu so that onPrepareOptionsMenu re-decides which of the edit and done actions
 * is visible. When orders exist, the list is redrawn once store data is available, either from the
 * StoresRepository cache or from an ApiRequest. Selecting an order opens TicketActivity with the
 * order under the "Order" extra.
 */
package com.norralix.android.orders.etickets

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norralix.android.ApiRequest
import app.common.core.orders.tickets.TicketListAdapter
import app.common.core.orders.tickets.TicketManager
import app.common.core.stores.StoresRepository
import app.common.core.utils.NNUtils
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.databinding.ActivityETicketListBinding
import com.norralix.android.orders.model.Order
import com.norralix.android.stores.models.Stores
import com.norralix.android.views.SFTextView
import framework.common.ui.decorations.SpacingItemDecoration
import app.util2.show
import app.util2.showIf
import java.util.concurrent.TimeUnit
import settings.NNSettings

class TicketListActivity : SFBridgeActivity(), TicketListAdapter.Listener {
    /**
     * Copied into adapter.isEditing by toggleEditMode and read by onPrepareOptionsMenu to choose
     * between the edit and done actions.
     */
    private var editMode = false

    private val binding by NNUtils.lazy { ActivityETicketListBinding.inflate(layoutInflater) }
    private val adapter by NNUtils.lazy { TicketListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.emptyListTitle.apply { text = NNSettings.NNSettingsString("ETicketListEmptyTitle") }
        binding.ticketListEmptyMessage.apply { text = NNSettings.NNSettingsString("ETicketListEmptyMessage") }

        binding.ticketList.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(8, 20, 8))
            adapter = this@TicketListActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        adapter.apply { orders = TicketManager.ticketOrders }
        // onResume follows onCreate and sets the empty panel either way, so this branch mainly
        // decides whether store data must be loaded first.
        if (adapter.itemCount == 0) {
            binding.ticketListEmpty.show()
        } else {
            // Redraw the tickets once the store details are available, fetching them if not cached
            val onStoresLoaded: (Stores) -> Unit = { adapter.notifyDataSetChanged() }
            // Cached stores trigger the redraw at once. Otherwise the success and error listeners
            // get the same callback, so the list is redrawn whether or not the fetch succeeds.
            val cachedStores = StoresRepository.stores
            if (cachedStores != null) {
                onStoresLoaded(cachedStores)
            } else {
                ApiRequest(Stores::class.java).apply {
                    url = NNSettings.NNSettingsUrl("StoresURL")
                    listener = StoresRepository.StoresListener(onStoresLoaded)
                    errorListener(StoresRepository.StoresErrorListener(onStoresLoaded))
                    // The setting is in seconds and is converted to milliseconds, for example 300
                    // becomes 300000.
                    cacheTime = TimeUnit.SECONDS.toMillis(NNSettings.NNSettingsInt("StoresCacheTime").toLong())
                }.go()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_e_tickets, menu)
        ((menu?.findItem(R.id.action_done))?.actionView as? SFTextView)?.apply {
            text = NNSettings.NNSettingsString("ETicketsDoneMenuText")
            // Clicks on an action view go to the view itself, so the done action is wired here as
            // well as in onOptionsItemSelected.
            setOnClickListener { toggleEditMode() }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> toggleEditMode()
            R.id.action_done -> toggleEditMode()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // With no orders both actions are hidden, so edit mode cannot be entered or left from the
        // menu on an empty list.
        var hasOrders = adapter.itemCount > 0
        menu.findItem(R.id.action_edit).isVisible = !editMode && hasOrders
        menu.findItem(R.id.action_done).isVisible = editMode && hasOrders
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        adapter.apply { orders = TicketManager.ticketOrders }
        updateEmptyState()
    }

    /**
     * After a delete, the empty panel and the menu are refreshed, which hides both actions once
     * the last order is gone.
     */
    override fun orderDeleted() = updateEmptyState()
    override fun orderSelected(order: Order) {
        startActivity(Intent(this, TicketActivity::class.java).putExtra("Order", order))
    }

    private fun updateEmptyState() {
        binding.ticketListEmpty.showIf { adapter.itemCount == 0 }
        invalidateOptionsMenu()
    }

    /**
     * Rebinds every row so each one picks up the new isEditing flag. Because change animations
     * were disabled in onCreate, the rows update without a cross-fade.
     */
    private fun toggleEditMode() {
        editMode = !editMode
        invalidateOptionsMenu()
        adapter.apply {
            isEditing = editMode
            this.notifyItemRangeChanged(0, this.itemCount)
        }
    }
}
