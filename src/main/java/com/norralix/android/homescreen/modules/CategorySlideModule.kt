/*
 * Shows categories as a horizontal image carousel in one of two styles, INSTA or RED_ROUTE. The
 * chosen style sets the image size, the item layout, the margins, the spacing and an image
 * transformation. bindData fills the header and filters the module's items. It then asks
 * CategoryRepository for all filter categories and keeps those whose id appears among the items.
 * The adapter lists those categories and uses the matching item only for its title. Tracking goes
 * through TrackableModule: clicks call trackClick, and trackView reports what the carousel's
 * LinearLayoutManager currently shows.
 */
package com.norralix.android.homescreen.modules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import app.util2.layoutInflater
import app.util2.orZero
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import app.util2.goneIf
import app.util2.showIf
import app.util2.updateMargins
import com.cyrolor.framework.nncore.SpacingItemDecoration
import com.cyrolor.framework.nncore.network.ModuleRequest
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import app.mapping.SettingsManager
import com.norralix.android.R
import com.norralix.android.categories.repository.CategoryRepository
import com.norralix.android.databinding.ModuleScrollBinding
import com.norralix.android.homescreen.models.CategoryModule
import com.norralix.android.homescreen.models.CategoryModuleItem
import com.norralix.android.images.transformations.InstaTransformation
import com.norralix.android.profile.brandscategories.model.Category
import settings.NNSettingsFloat
import com.norralix.android.utils.actionToDetail
import app.compose.extensions.appContext
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class CategorySlideModule(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit,
    private val type: CategorySlideType
) : BaseModule<CategoryModule>(context, dataBaseUrl, actionCallback), TrackableModule {

    private val binding = ModuleScrollBinding.inflate(LayoutInflater.from(context), this, false)
    private val adapter = CategorySlideAdapter()
    /**
     * Required by TrackableModule; the set type keeps only one entry for equal maps.
     */
    override val trackedItems: MutableSet<Map<String, Any>> = mutableSetOf()

    var imageWidth = 0
    var imageHeight = 0

    init {
        setLayout(binding.root)

        // === on an enum compares identity, which gives the same result as == below.
        if (type === CategorySlideType.INSTA) {
            imageWidth = (SettingsManager.getInstance().screenWidth *
                    NNSettingsFloat("HomescreenInstaSliderImageWidth")).toInt()
            imageHeight = imageWidth
        }
        else {
            // For example, a screen width of 1080 with a width setting of 0.4 gives 432. An aspect
            // ratio of 1.5 then gives 288, and 1f, the fallback passed here, keeps the image
            // square.
            imageWidth = (SettingsManager.getInstance().screenWidth *
                    NNSettingsFloat("HomescreenRedRoutesImageWidth")).toInt()
            imageHeight = (imageWidth /
                    NNSettingsFloat("HomescreenRedRoutesImageAspectRatio", 1f)).toInt()
        }

        binding.storeEventsList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@CategorySlideModule.adapter

            if (type == CategorySlideType.INSTA) {
                updateMargins(top = 17.dpToPx(), bottom = 3.dpToPx())
                addItemDecoration(
                    SpacingItemDecoration(
                        right = 10)
                )
            }
            else {
                updateMargins(bottom = 3.dpToPx())
                addItemDecoration(
                    SpacingItemDecoration(
                        left = 7,
                        right = 7)
                )
            }

            // The listener gets the module itself, so scrolling can reach its tracking members.
            addOnScrollListener(CarouselScrollListener(this@CategorySlideModule))
        }

        wrapContentHeight = true
    }

    override fun actionToDetail(action: String): String {
        return action.actionToDetail()
    }

    override fun bindData(moduleData: CategoryModule): Boolean {
        return with(moduleData) {
            // A non-blank key wins, otherwise the raw title is used. Note that the key string
            // itself is displayed, with no settings lookup.
            val titleKeyTitle = titleKey.takeIf { it.isNotBlank() } ?: title
            val buttonKeyTitle = secondaryButtonTitleKey.takeIf { it.isNotBlank() } ?: secondaryButtonTitle

            binding.title.apply {
                text = titleKeyTitle
                showIf { titleKeyTitle.isNotBlank() }
            }

            binding.storeEventsButtonText.text = buttonKeyTitle
            binding.storeEventsButton.showIf { buttonKeyTitle.isNotBlank() }
            // The header row is removed only when both the title and the button text are blank.
            binding.storeEventsTitleLayout.goneIf { titleKeyTitle.isBlank() && buttonKeyTitle.isBlank()}

            // The listener is attached even while the button is hidden.
            binding.storeEventsButton.setOnClickListener { actionCallback(secondaryButtonAction) }

            val items = ContentFilterStore.getInstance().filterContent(list)
            val categoryIds = items.map { it.categoryId }

            // Returns false only when filtering leaves no items. Otherwise it returns true right
            // away, before the repository callback has filled the adapter.
            if (items.isEmpty()) false
            else {
                // The categories arrive in the order the repository gives them, not in the
                // module's item order. Items whose categoryId matches no category are dropped, and
                // duplicate ids still give each category only once.
                CategoryRepository.getAllFilterCategories { categories ->
                    adapter.categories = categories.filter { it.id in categoryIds }
                    adapter.categoryItems = items
                    adapter.notifyDataSetChanged()
                }

                true
            }
        }
    }

    inner class CategorySlideAdapter : RecyclerView.Adapter<CategorySlideViewHolder>() {

        /**
         * Indexed by adapter position; getItemCount and getSource both follow this list.
         */
        var categories: List<Category> = emptyList()
        var categoryItems: List<CategoryModuleItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategorySlideViewHolder {
            val layout = if (type == CategorySlideType.INSTA)
                this@CategorySlideModule.layoutInflater().inflate(R.layout.item_slider_insta, parent, false)
            else
                this@CategorySlideModule.layoutInflater().inflate(R.layout.item_slider_red_route, parent, false)

            return CategorySlideViewHolder(
                itemView = layout,
                root = layout.findViewById(R.id.slider_constraint),
                imageContainer = layout.findViewById(R.id.slider_image_container),
                progress = layout.findViewById(R.id.slider_image_progress),
                image = layout.findViewById(R.id.slider_image),
                title = layout.findViewById(R.id.slider_title)
            )
        }

        override fun onBindViewHolder(holder: CategorySlideViewHolder, position: Int) {
            val category = categories[position]
            // Uses the first item with this category's id, or null when none matches.
            val categoryItem = categoryItems.find { it.categoryId == category.id }
            // Example: a matching item with titleSettingKey "Shoes" shows "Shoes". A blank key or
            // no item falls back to the category name, and a null name gives "".
            val title = categoryItem?.titleSettingKey?.takeIf { it.isNotBlank() } ?: category.name.orEmpty()

            holder.apply {
                this.title.text = title

                // Without an image URL the image is cleared and the row stops taking clicks, so a
                // recycled row keeps no earlier listener.
                if (category.imageUrl.isNullOrEmpty()) {
                    image.setImageResource(0)
                    root.setOnClickListener(null)
                    root.isClickable = false
                }
                else {
                    // Only the INSTA style adds InstaTransformation; RED_ROUTE loads the image
                    // unchanged.
                    val transformations = if (this@CategorySlideModule.type == CategorySlideType.INSTA) listOf(InstaTransformation()) else emptyList()
                    Picasso.with(appContext())
                        .load(category.imageUrl)
                        .transform(transformations).into(image, object : Callback {
                            // The progress bar is hidden whether the load succeeds or fails.
                            override fun onSuccess() {
                                progress.visibility = View.GONE
                            }

                            override fun onError() {
                                progress.visibility = View.GONE
                            }
                        })

                    // Only items with an image are clickable
                    root.setOnClickListener {
                        category.categoryData.action?.let { actionCallback(it) }
                        // The position and title are captured at bind time; the click is tracked
                        // even when the category has no action.
                        trackClick(getDescription(), title, position)
                    }
                }
            }
        }

        override fun getItemCount(): Int = categories.size
    }

    class CategorySlideViewHolder(
        itemView: View,
        val root: ViewGroup,
        val imageContainer: FrameLayout,
        val progress: ProgressBar,
        val image: ImageView,
        val title: TextView
    ) : RecyclerView.ViewHolder(itemView)

    override fun retrieveData() {
        val builder = ModuleRequest.ModuleRequestBuilder(CategoryModule::class.java)
        builder.dataUrl = getDataUrl()
        builder.successCallback = this
        builder.errorCallback = this
        builder.module = module
        builder.reloadTimeMillis = module?.reloadTimeMillis.orZero()
        builder.go()
    }

    override fun trackView(): List<Map<String, Any>> {
        // Passes null when the layout manager is not a LinearLayoutManager.
        return trackCarouselView(getDescription(), binding.storeEventsList.layoutManager as? LinearLayoutManager)
    }

    override fun getSource(): List<String> {
        // One entry per adapter category, in adapter order, with "" for a null action.
        return adapter.categories.map { it.categoryData.action.orEmpty() }
    }

    override fun getDescription(): String {
        return module?.description.orEmpty()
    }

    enum class CategorySlideType { INSTA, RED_ROUTE }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
