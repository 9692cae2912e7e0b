/*
 * Shows a titled vertical list of tappable text rows built from a ScrollModel. The init block
 * inflates the layout and connects the RecyclerView to its adapter. retrieveData requests a
 * ScrollModel with this module as both success and error callback. bindData then copies the
 * model's list into the adapter's items and redraws every row. Tapping a row passes that item's
 * action string to actionCallback.
 */
package com.norralix.android.gifting.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.orZero
import com.cyrolor.framework.nncore.SpacingItemDecoration
import com.cyrolor.framework.nncore.network.ModuleRequest
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.R
import com.norralix.android.homescreen.models.ScrollModel
import settings.NNSettingsString
import com.norralix.android.views.SFTextView

@SuppressLint("ViewConstructor")
class GiftingTableModule(
    context: Context,
    actionCallback: (String) -> Unit,
    dataBaseUrl: String
) : BaseModule<ScrollModel>(context, dataBaseUrl, actionCallback) {

    private val titleView: SFTextView
    private val recyclerView: RecyclerView

    private val adapter: GiftingTableAdapter

    init {
        inflateLayout(R.layout.module_gifting_table)

        titleView = findViewById(R.id.module_gifting_table_title)
        recyclerView = findViewById(R.id.module_gifting_table_recycler_view)
        adapter = GiftingTableAdapter()

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        val decoration = SpacingItemDecoration(
            top = 5,
            bottom = 5
        )
        recyclerView.addItemDecoration(decoration)
    }

    /**
     * Reads moduleData.list only once, because each read of that property runs the content filter
     * again, so the rows come from a single filtered snapshot.
     */
    override fun bindData(moduleData: ScrollModel): Boolean {
        val list = moduleData.list

        if (list != null) {
            titleView.text = moduleData.title

            // Clearing before addAll replaces the earlier rows instead of adding to them.
            // notifyDataSetChanged then rebinds every visible row, since no per-item change is
            // worked out.
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            return true
        }

        return false
    }

    /*
        REQUESTS & DATA COLLECTION
    */

    override fun retrieveData() {
        val builder = ModuleRequest.ModuleRequestBuilder(ScrollModel::class.java)
        builder.dataUrl = getDataUrl()
        builder.successCallback = this
        builder.errorCallback = this
        builder.module = module
        // module is nullable, so orZero supplies the reload time when no module is set.
        builder.reloadTimeMillis = module?.reloadTimeMillis.orZero()
        builder.go()
    }

    /*
        ADAPTERS
    */

    private inner class GiftingTableAdapter : RecyclerView.Adapter<GiftingTableViewHolder>() {
        /**
         * Only bindData fills this list; the adapter itself never changes it.
         */
        val items = ArrayList<ScrollModel.Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftingTableViewHolder {
            return LayoutInflater.from(parent.context).run {
                // The root of the item layout must be an SFTextView, or this cast throws
                // ClassCastException.
                val textView = inflate(R.layout.item_gifting_table, parent, false) as SFTextView

                GiftingTableViewHolder(textView)
            }
        }

        override fun onBindViewHolder(holder: GiftingTableViewHolder, position: Int) {
            val item = items[position]

            holder.textView.text = NNSettingsString(item.title, item.title)
            // Setting the listener on each bind replaces the one left by the row's earlier item,
            // so a recycled row fires only the action of the item it now shows.
            holder.textView.setOnClickListener { actionCallback(item.action) }
        }

        /**
         * @return The number of [ScrollModel.Item]s the adapter contains.
         */
        override fun getItemCount(): Int {
            return items.size
        }
    }

    private inner class GiftingTableViewHolder(val textView: SFTextView) : RecyclerView.ViewHolder(textView)

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
