/*
 * Shows a horizontal carousel of products fetched from the module's data URL, reports product
 * impressions and clicks, and forwards wishlist changes. retrieveModuleData requests a
 * ProductCarousel. bindModuleData trims its product list and hands it to ProductListAdapter, which
 * reports taps and wishlist actions back through the CarouselCallbacks overrides. trackModule and
 * onItemSelected both use the products and carouselTitle stored during binding to build their
 * placeholder maps, so impressions and clicks carry matching fields. EventBus registration in init
 * lets wishlist update events redraw the carousel.
 */
package com.norralix.android.homescreen.modules

import actions.ActionBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.ProductCarousel
import com.norralix.android.shop.productlist.ProductListAdapter
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.wishlist.WishlistEvents
import databinding.ProductCarouselModuleBinding
import app.util2.gone
import app.util2.orZero
import images.ProductImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString

@SuppressLint("ViewConstructor")
internal class ProductCarouselModule(context: Context, dataBaseUrl: String, val actionCallback: (action: String) -> Unit) : HeadlessModule<ProductCarousel>(context, dataBaseUrl, actionCallback), ProductListAdapter.CarouselCallbacks {

    companion object {

        const val INITIAL_INDEX = 0

        /**
         * Returns just the part number when no colour is selected. Otherwise it joins part number,
         * the configured separator and the colour, so part "123" with colour "RED" gives "123",
         * then the separator, then "RED".
         */
        private fun buildPromotionId(product: ListProduct) = product.partNumber.takeIf {
            product.selectedColour.isNullOrEmpty()

        } ?: "${product.partNumber}${NNSettingsString("TealiumHomescreenProductCarouselPromotionIdSeparator")}${product.selectedColour}"
    }

    /**
     * The update runs in a new coroutine on the IO dispatcher, so callers return at once. Adding
     * passes only newProduct, and removing passes only oldProduct.
     */
    private fun updateWishList(newProduct: ListProduct? = null, oldProduct: ListProduct? = null, failCallback: () -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            performWishListUpdate(newProduct, oldProduct, failCallback)
        }
    }

    private val binding = ProductCarouselModuleBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Kept in insertion order, without duplicates. The impression path of trackModule reads it
     * sorted and then empties it.
     */
    override val trackedPositions: LinkedHashSet<Int> = linkedSetOf()
    /**
     * A null action from the adapter is turned into an empty string before it reaches
     * actionCallback.
     */
    private val carouselAdapter = ProductListAdapter(emptyList(), "", false, false, this) { actionCallback(it ?: "") }

    private var products: List<ListProduct> = emptyList()
    private var carouselTitle: String? = ""

    init {
        setLayout(binding.root)

        // Registering here is what lets onWishlistUpdateEvent receive WishlistEvents.UpdateEvent.
        EventBus.getDefault().register(this)

        carouselAdapter.setAsProductCarousel()
        binding.productCarouselRecycler.apply {

            adapter = carouselAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addOnScrollListener(createListener())
        }
    }

    /**
     * This module is both the listener and the error listener for the response. The cache time
     * comes from the module's reloadTimeMillis, passed through orZero because module or the value
     * may be null.
     */
    override fun retrieveModuleData() {
        NetworkRequest.init(ProductCarousel::class.java)
            .manualUrl(dataUrl)
            .listener(this)
            .errorListener(this)
            .homescreenModule(module)
            .manualCache(module?.reloadTimeMillis.orZero())
            .go()
    }

    override fun bindModuleData(moduleData: ProductCarousel): Boolean {
        // A null or empty product list returns false and leaves the current products, title and
        // progress views untouched.
        moduleData.productList?.productList?.takeIf{ it.isEmpty().not() }?.also { list ->

            products = list.take(moduleData.maxItems)
            carouselAdapter.setProductList(products)

            carouselTitle = moduleData.title

            binding.apply {

                tvProductCarouselTitle.text = carouselTitle

                btnProductCarouselViewAll.apply {
                    text = moduleData.linkText //todo need to check what happens if text is missing
                    setOnClickListener { actionCallback(moduleData.linkAction.orEmpty()) }
                }

                // Both progress views are hidden only once a non-empty list has been bound.
                productCarouselProgressBackground.gone()
                productCarouselProgress.gone()
            }

            return true
        }
        return false
    }

    /**
     * Tealium
     */
    override fun trackModule(clickData: HeadlessClickData?): Map<String, Any>? {
        val creative: MutableList<Any> = mutableListOf()
        val position: MutableList<Any> = mutableListOf()
        val id: MutableList<Any> = mutableListOf()
        val name: MutableList<Any> = mutableListOf()

        if (clickData != null) {

            // A click reuses its data layer, which onItemSelected filled, as the placeholder map
            // for all four entries. A click without one returns null.
            clickData.dataLayer?.toMutableMap()?.also {

                creative.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionCreative", it))
                position.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionPosition", it))
                id.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionId", it))
                name.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionName", it))

            } ?: return null

        } else {

            // Positions are reported in ascending order. Indices beyond the bound products are
            // skipped, and position 4 is reported as "5".
            trackedPositions.sorted().forEach {
                products.getOrNull(it)?.let { product ->

                    mutableMapOf<String, Any?>(
                        Pair("{PRODUCT_CAROUSEL_TITLE}", carouselTitle),
                        Pair("{POSITION}", (it + 1).toString()),
                        Pair("{BRAND}", product.brand ?: ""),
                        Pair("{PROMOID}", buildPromotionId(product)),
                        Pair("{TITLE}", product.title ?: "")

                    ).apply {
                        creative.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionCreative", this))
                        position.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionPosition", this))
                        id.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionId", this))
                        name.add(NNSettingsString("TealiumHomescreenProductCarouselPromotionName", this))
                    }
                }
            }

            // Clearing the set after reporting stops the next call from sending the same
            // impressions again.
            trackedPositions.clear()
        }

        // Returns null when nothing was collected, for example when no positions were tracked.
        return if (creative.isNotEmpty()) mutableMapOf(
            Pair("{PROMOTION_CREATIVE}", creative),
            Pair("{PROMOTION_POSITION}", position),
            Pair("{PROMOTION_ID}", id),
            Pair("{PROMOTION_NAME}", name)

        ) else null
    }

    /**
     * [RecyclerView] Callbacks/listeners
     */
    override fun getRecyclerView(): RecyclerView {
        return binding.productCarouselRecycler
    }

    override fun onItemSelected(product: ListProduct, position: Int) {

        // Requests the alternate image at original size through Coil and also fetches a
        // low-resolution copy, which ProductImageLoader skips when altImage is null. If altImage
        // is null, the Coil request still uses a URL built from an empty string.
        ImageRequest.Builder(context)
            .data(ProductImageLoader.getImageUrl(product.altImage ?: "", damAsset = true, isGrid = false))
            .size(Size.ORIGINAL)
            .build()
            .also {
                context.imageLoader.enqueue(it)
            }

        product.altImage?.let { ProductImageLoader.fetchLowResProductImage(it, isGrid = false) }

        // Builds the same placeholder keys as the impression path, with position 0 becoming "1",
        // so the click report lines up with impressions.
        mapOf(
            "{PRODUCT_CAROUSEL_TITLE}" to carouselTitle,
            "{POSITION}" to "${position + 1}",
            "{BRAND}" to (product.brand ?: ""),
            "{PROMOID}" to buildPromotionId(product),
            "{TITLE}" to (product.title ?: "")

        ).also {
            trackClick(HeadlessClickData(
                title = product.title ?: "",
                url = "",
                dataLayer = it,
                position = position
            ))
        }

        // Runs after tracking, so the click is recorded before the product action is sent.
        actionCallback(ActionBuilder.buildAction("GOTO_PRODUCT", product.partNumber))
    }

    override fun addToWishList(product: ListProduct, failCallback: () -> Unit) = updateWishList(product, failCallback = failCallback)

    override fun removeFromWishList(wishlistProduct: ListProduct, failCallback: () -> Unit) = updateWishList(oldProduct = wishlistProduct, failCallback = failCallback)

    @Subscribe
    fun onWishlistUpdateEvent(event: WishlistEvents.UpdateEvent) =
        binding.productCarouselRecycler.adapter?.notifyDataSetChanged()
}
