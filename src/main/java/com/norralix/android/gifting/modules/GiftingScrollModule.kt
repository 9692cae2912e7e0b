/*
 * Shows a titled horizontal list of gifting items loaded from the module's data URL, plus an
 * optional secondary button. retrieveData builds a ModuleRequest with this module as both the
 * response listener and the error listener, carrying the module's reload time. bindData rejects an
 * empty list, then refills the adapter with the items that pass ContentFilterStore and sets the
 * header text from a settings key. ItemAdapter binds each item's title, image and click handler.
 * Its items list is shared state that only bindData changes.
 */
package com.norralix.android.gifting.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.homescreen.models.ScrollModel
import shared.app.core.databinding.ItemModuleGiftScrollBinding
import shared.app.core.databinding.ModuleGiftScrollBinding
import shared.app.core.modules.gifting.ItemClickListener
import shared.app.core.modules.gifting.ItemImageCallback
import shared.app.core.modules.gifting.SecondaryClickListener
import shared.app.core.settings.AppHelper
import app.util2.orZero
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import app.util2.gone
import app.util2.show
import shared.library.framework.imaging.loading.ImageLoader
import shared.library.framework.lists.SpacingItemDecoration
import shared.library.framework.lists.requests.ModuleRequest
import settings.NNSettings

/**
 * Gifting Scroll Module
 */
@SuppressLint("ViewConstructor")
class GiftingScrollModule(
    context: Context,
    actionCallback: (String) -> Unit,
    dataBaseUrl: String
) : BaseModule<ScrollModel>(context, dataBaseUrl, actionCallback) {

    private val binding = ModuleGiftScrollBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * One adapter lasts for the module's lifetime; bindData swaps its contents instead of creating
     * a new adapter.
     */
    private val adapter = ItemAdapter()

    init {
        with(binding) {
            layout = root

            with(moduleGiftScrollList) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@GiftingScrollModule.adapter
                addItemDecoration(SpacingItemDecoration(8, 0, 7, 0, 10))
            }
        }
    }

    override fun retrieveData() {
        // Create the Builder for the specific request.
        val requestBuilder =
            ModuleRequest.Builder(ScrollModel::class.java).apply {
                url = dataUrl
                // The module itself is passed as the response and error listener, so results
                // arrive through the BaseModule callbacks rather than local lambdas.
                responseListener = this@GiftingScrollModule
                errorListener = this@GiftingScrollModule
                module = this@GiftingScrollModule.module
                // When module is null, orZero supplies the reload time instead of null.
                reloadTimeMillis = this@GiftingScrollModule.module?.reloadTimeMillis.orZero()
            }

        requestBuilder.go()
    }

    override fun bindData(moduleData: ScrollModel): Boolean {
        // The emptiness check below uses this unfiltered list. A list that the filter empties
        // still binds, leaving an empty row and returning true.
        val list = moduleData.list

        // We do not want to proceed if our module data is not valid.
        if (list.isEmpty()) return false

        // Adapter.
        adapter.apply {
            items.clear()
            items.addAll(ContentFilterStore.getInstance().filterContent(list))
            // This refreshes the whole list: every row is bound again after the items are
            // replaced.
            notifyDataSetChanged()
        }

        // Header Title.
        binding.moduleGiftScrollTitle.text = NNSettings.NNSettingsString(moduleData.titleKey)

        // Secondary Button.
        when {
            // The button shows only when both its title and its action are non-empty. Otherwise
            // the layout is hidden, so a button from an earlier bind does not stay on screen.
            moduleData.secondaryButtonTitle.isNotEmpty() && moduleData.secondaryButtonAction.isNotEmpty() -> {
                binding.moduleGiftScrollSecondaryLayout.show()
                binding.moduleGiftScrollSecondaryButton.text = moduleData.secondaryButtonTitle
                binding.moduleGiftScrollSecondaryLayout.setOnClickListener(SecondaryClickListener(this, moduleData))
            }

            else -> binding.moduleGiftScrollSecondaryLayout.gone()
        }

        return true
    }

    /**
     * List Adapter.
     */
    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        /**
         * Filled only by bindData; positions in this list match the adapter positions used by
         * onBindViewHolder.
         */
        val items = mutableListOf<ScrollModel.Item>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(ItemModuleGiftScrollBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]

            // Title.
            holder.binding.itemGiftScrollText.text = item.title

            // Image.
            with(item) {
                if (imageURL.isNotEmpty()) {
                    ImageLoader(holder.binding.itemGiftScrollImage)
                        .with(imageURL)
                        .withCallback(ItemImageCallback(holder))
                        .go()
                } else {
                    // Clearing the image matters because holders are recycled; without it, a row
                    // with no URL would keep the previous item's picture.
                    holder.binding.itemGiftScrollImage.setImageDrawable(null)
                }
            }

            // Click Listener.
            holder.binding.root.setOnClickListener(ItemClickListener(holder, item))
        }
    }

    /**
     * List ViewHolder.
     */
    private inner class ItemViewHolder(val binding: ItemModuleGiftScrollBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val initialValue = 0
    }

}
