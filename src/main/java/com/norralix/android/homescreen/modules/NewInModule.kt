/*
 * Drives a home-screen module with two tabs, Brands and Categories, that each show a horizontal
 * list of items or a placeholder when empty. retrieveData starts a chain: a categories request if
 * any categories are followed, and loadBrands, which takes the categories result and sends both
 * through onResponse as one NewIn. bindData stores the two lists and calls updateTabs, which reads
 * isCategorySelected to style the tabs and copy the selected list into the adapter. Tab clicks
 * flip that flag and run updateTabs again. Button and empty-layout clicks build setting keys from
 * the selected tab's name.
 */
package com.norralix.android.homescreen.modules

import com.norralix.android.homescreen.callbacks.CategoriesErrorCallback
import com.norralix.android.homescreen.callbacks.CategoriesResponseCallback
import com.norralix.android.homescreen.callbacks.ImageLoadCallback
import com.norralix.android.homescreen.callbacks.ItemClickListener
import com.norralix.android.common.utils.MyCategoriesManager
import settings.NNSettingsString
import com.norralix.android.common.utils.getFollowedBrandIds
import com.norralix.android.common.utils.getGender
import app.util2.gone
import com.norralix.android.common.utils.loadFirstName
import app.util2.show
import app.util2.showIf
import com.norralix.android.country.CountryManager
import com.norralix.android.databinding.ItemNewInBinding
import com.norralix.android.databinding.ModuleNewInBinding
import app.util2.DisplayUtils
import com.cyrolor.framework.core.utils.LocalisedStrings
import com.cyrolor.framework.components.SpacingItemDecoration
import com.cyrolor.framework.components.requests.ApiRequestFactory
import com.cyrolor.framework.network.api.queue.RequestManager
import com.squareup.picasso.Picasso
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.R
import com.norralix.android.homescreen.models.NewIn
import com.norralix.android.homescreen.models.ScrollModel
import com.norralix.android.views.SFTextView
import app.util2.orZero
import java.util.ArrayList

/**
 * New In module on the home screen
 */
internal class NewInModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : BaseModule<NewIn>(context, dataBaseUrl, actionCallback), View.OnClickListener {

    /**
     * Both requests in the chain set this as their request tag, and retrieveData cancels by it.
     * Since it is the class's simple name, every instance of this module shares it.
     */
    private val tag = NewInModule::class.java.simpleName

    /**
     * Inflated with attachToRoot false, because setLayout in init adds the root.
     */
    private val binding = ModuleNewInBinding.inflate(LayoutInflater.from(context), this, false)
    private val adapter = ItemAdapter()

    /**
     * bindData either clears this list or replaces it with the response list. updateTabs copies
     * its contents into the adapter's own list, so the adapter never holds this reference.
     */
    private var brandItems: MutableList<ScrollModel.Item> = ArrayList()
    private var categoryItems: MutableList<ScrollModel.Item> = ArrayList()

    /**
     * False means the Brands tab is selected, so a fresh module opens on Brands.
     */
    private var isCategorySelected = false
    /**
     * Used as the fill of the selected tab and as the stroke of both tabs.
     */
    private val defaultColor = ContextCompat.getColor(context, R.color.button_background_grey)

    init {
        setLayout(binding.root)

        //ListLayout
        binding.newInListLayout.list.apply {
            // Horizontal, not reversed, so items scroll sideways in response order.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(7, 0, 7, 0))
            adapter = this@NewInModule.adapter
        }

        // Both buttons share onClick, which picks the action by view id and by the selected tab.
        binding.newInListLayout.button1.setOnClickListener(this)
        binding.newInListLayout.button2.setOnClickListener(this)

        //Tabs
        binding.newInBrandTab.root.setOnClickListener(this)
        binding.newInCategoriesTab.root.setOnClickListener(this)

        //EmptyLayout
        binding.newInEmptyLayout.root.setOnClickListener(this)

        //Content Description
        binding.newInBrandTab.root.findViewById<SFTextView>(R.id.title).setContentDescription("HomeScreenRecommendationBrandsSegmentTitle")
        binding.newInCategoriesTab.root.findViewById<SFTextView>(R.id.title).setContentDescription("HomeScreenRecommendationCategoriesSegmentTitle")
    }

    /**
     * onClick listener
     */
    override fun onClick(v: View) {
        // This word is inserted into the setting keys below. For example, with the Categories tab
        // selected, button1 resolves "HomeScreenRecommendationsCategoriesEditButtonAction".
        val string = if (isCategorySelected) "Categories" else "Brands"
        when(v.id) {
            //List button 1 - edit action of the selected tab
            R.id.button1 -> performAction(NNSettingsString("HomeScreenRecommendations" + string + "EditButtonAction"))
            //List button 2 - new in action of the selected tab
            R.id.button2 -> performAction(NNSettingsString("HomeScreenRecommendations" + string + "NewInAction"))
            //Change to Brands tab
            R.id.new_in_brand_tab -> {
                isCategorySelected = false
                // Re-renders the tab styling and the list for the newly selected tab. No new
                // request is made.
                updateTabs()
            }
            //Change to Categories tab
            R.id.new_in_categories_tab -> {
                isCategorySelected = true
                updateTabs()
            }
            //Empty layout action of the selected tab
            R.id.new_in_empty_layout -> performAction(NNSettingsString("HomeScreenRecommendations" + string + "EmptyAction"))
        }
    }

    /**
     * Retrieve category data and then brands data
     *
     * Make a call to categories API, or load brands directly if no categories are followed
     */
    override fun retrieveData() {
        // Clears requests under this module's tag before a new chain starts, so an earlier chain's
        // response is not mixed with this one.
        RequestManager.getInstance().cancel(tag)

        //If the user hasn't selected any categories, load brands instead
        if (MyCategoriesManager.getInstance().followedCategoryIds.isEmpty()) {
            // Null means there is no categories result, so the Categories tab will show its empty
            // layout.
            loadBrands(null)

        } else {
            ApiRequestFactory.init(ScrollModel::class.java).apply {
                collection(LocalisedStrings.apiCollection("NetworkCallIDNewInCategories"))
                // The followed category ids are turned into one string for the {CATEGORIES}
                // placeholder of the collection.
                params["{CATEGORIES}"] = LocalisedStrings.string(MyCategoriesManager.getInstance().followedCategoryIds)

                responseListener(CategoriesResponseCallback(this@NewInModule))
                errorListener(CategoriesErrorCallback(this@NewInModule))

                // With no module the reload time falls back to 0 through orZero.
                reloadTimeMillis = module?.reloadTimeMillis.orZero()
                requestTag = tag
                go()
            }
        }
    }

    /**
     * Set module title and new in badges
     * Bind brands and categories data to the tab items
     */
    override fun bindData(moduleData: NewIn): Boolean {
        //Set module title
        val names = loadFirstName()
        // A non-empty first name selects the signed-in title, with the name put into {FIRST_NAME}.
        val title = if (names.isNotEmpty()) {
            NNSettingsString("HomeScreenRecommendationsTitleSignedIn", mapOf("{FIRST_NAME}" to names))
        } else
            NNSettingsString("HomeScreenRecommendationsTitle")
        binding.newInTitle.text = title

        // The new-item counts come from stored integers that default to 0. For example, 2 new
        // brands and 3 new categories give a badge with {NEW_COUNT} "5".
        val newBrandCount = LocalisedStrings.getInt("pref_brands_new_in", 0)
        val newCategoriesCount = LocalisedStrings.getInt("pref_cats_new_in", 0)
        val totalNewCount = newBrandCount + newCategoriesCount
        if (totalNewCount > 0)
            // The text is only set when the total is positive. With a total of 0 the lozenge is
            // hidden at the showIf below, so older text is not seen.
            binding.newInLozenge.text = NNSettingsString("RecommendationsHomeScreenNewInBadgeText", mapOf("{NEW_COUNT}" to totalNewCount.toString()))

        binding.newInBrandTab.indicator.showIf { newBrandCount > 0 }
        binding.newInCategoriesTab.indicator.showIf { newCategoriesCount > 0 }
        binding.newInLozenge.showIf { totalNewCount > 0 }

        //Bind brands and category items
        if (moduleData.brands?.list.isNullOrEmpty())
            // An empty or missing list clears the current list in place. A non-empty one replaces
            // the reference with the response's list.
            brandItems.clear()
        else
            brandItems = moduleData.brands!!.list

        // Handled the same way as brands, and independently. One tab can have items while the
        // other shows its empty layout.
        if (moduleData.categories?.list.isNullOrEmpty())
            categoryItems.clear()
        else
            categoryItems = moduleData.categories!!.list

        //Updates the tabs after assigning brand and category items
        updateTabs()
        // Always reports success, whatever the lists held.
        return true
    }

    /**
     * Make a call to brands API
     *
     * @param items Categories response, passed on together with the brands result
     */
    fun loadBrands(items: ScrollModel?) {
        //If the user hasn't followed any brands, go directly to empty layout
        if (getFollowedBrandIds().isEmpty()) {
            // No brand request is made. Brands go through as null, which bindData turns into an
            // empty brand list, while the categories result passed in is kept.
            onResponse(NewIn(null, items))
            return
        }

        ApiRequestFactory.init(ScrollModel::class.java).apply {
            collection(LocalisedStrings.apiCollection("NetworkCallIDNewInBrands"))
            params["{GENDER}"] = getGender()
            params["{BRANDS}"] = LocalisedStrings.string(getFollowedBrandIds())

            // The categories result from the previous step goes into the same NewIn, so one
            // onResponse carries both tabs.
            responseListener { response: ScrollModel -> onResponse(NewIn(response, items)) }
            // A failed brands request is treated like having no brands, and the categories result
            // is still delivered.
            errorListener { onResponse(NewIn(null, items)) }

            reloadTimeMillis = module?.reloadTimeMillis.orZero()
            requestTag = tag
            go()
        }
    }

    /**
     * Visually update selected tab
     */
    fun updateTabs() {
        binding.newInBrandTab.root.apply {
            // The selected tab is filled with defaultColor and the other is transparent. The
            // categories tab below uses the inverse condition, so exactly one tab is filled.
            val fillColor = if (isCategorySelected) Color.TRANSPARENT else defaultColor

            binding.newInBrandTab.tab.background = GradientDrawable().apply {
                setColor(fillColor)
                // A 1dp outline in defaultColor is drawn in both states, so the unselected tab
                // stays outlined.
                setStroke(DisplayUtils.convertDpToPixel(1f), defaultColor)
            }
        }

        binding.newInCategoriesTab.root.apply {
            val fillColor = if (isCategorySelected) defaultColor else Color.TRANSPARENT

            binding.newInCategoriesTab.tab.background = GradientDrawable().apply {
                setColor(fillColor)
                setStroke(DisplayUtils.convertDpToPixel(1f), defaultColor)
            }
        }

        //Show appropriate list items
        val items = if (isCategorySelected) categoryItems else brandItems
        // With no items for the selected tab, the list is hidden and the empty layout shown. That
        // layout's click runs the tab's EmptyAction.
        if (items.isEmpty()) {
            binding.newInEmptyLayout.root.show()
            binding.newInListLayout.root.gone()

            // Placeholder drawable names end in the current language code, for example
            // "img_categories_placeholder_" plus "en". Both names are resolved, and the selected
            // tab decides which one is used.
            val imgName = "img_categories_placeholder_" + CountryManager.getInstance().languageCode
            val imgBrandName = "img_brands_placeholder_" + CountryManager.getInstance().languageCode

            // getIdentifier returns 0 when no drawable has that name.
            val resId = resources.getIdentifier(imgName, "drawable", context.packageName)
            val resBrandId = resources.getIdentifier(imgBrandName, "drawable", context.packageName)

            binding.newInEmptyLayout.image.setImageResource(if (isCategorySelected) resId else resBrandId)

            binding.newInEmptyLayout.message.text = NNSettingsString(if (isCategorySelected) "HomescreenRecommendationsEmptyCategories" else "HomescreenRecommendationsEmptyBrand")
        }
        else {
            binding.newInEmptyLayout.root.gone()
            binding.newInListLayout.root.show()
            // Replaces the adapter's contents with a copy of the selected list.
            // notifyDataSetChanged then redraws every row.
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adapter class for binding the new in items to the newInList
     */
    inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Owned by the adapter and filled only by updateTabs, so changes to brandItems or
         * categoryItems show only after updateTabs runs again.
         */
        val items: MutableList<ScrollModel.Item> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemNewInBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ItemViewHolder).apply {
                val item = items[position]

                // The spinner is shown on every bind. The empty-URL branch hides it directly, and
                // otherwise it goes to the image load together with ImageLoadCallback for this
                // holder.
                binding.newInItemImageProgress.show()
                binding.newInItemTitle.text = item.title

                //On item click listener
                itemView.setOnClickListener(ItemClickListener(this@ItemAdapter, item))

                if (item.imageURL.isNotEmpty()) {
                    Picasso.with(context).load(item.imageURL)
                        .into(binding.newInItemImage, ImageLoadCallback(holder))

                } else {
                    // A recycled holder may still have a Picasso load from its previous item.
                    // Cancelling it stops that image from landing here after the view is cleared.
                    Picasso.with(context).cancelRequest(binding.newInItemImage)
                    binding.newInItemImage.setImageDrawable(null)
                    binding.newInItemImageProgress.gone()
                }
            }
        }

        override fun getItemCount() = items.size.orZero()
    }

    /**
     * RecyclerView.ViewHolder binds the view of a new in item
     */
    class ItemViewHolder(var binding: ItemNewInBinding) : RecyclerView.ViewHolder(binding.root)

}
