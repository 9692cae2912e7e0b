/*
 * Hosts the new-in screen, which has a personalised card-swipe view and a product list, and serves
 * as the view that its presenter drives. onCreate picks a mode from followed brands or category
 * rows and asks the presenter to load products. The presenter then calls back into the show and
 * setup methods, which switch between the empty, swipe and list sections. showFilter hands list
 * state to the filter screen through the shared NewArrivalsDataHolder object, and applyFilters
 * takes it back and resets the holder. Filter fragments stack in one container, whose scrim fades
 * in on the first push and out when the back stack is empty again.
 */
package com.norralix.android.swipetolike

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.color
import app.util2.orFalse
import app.util2.orZero
import app.util2.then
import app.util2.toast
import app.framework.core.android.FrameworkApplication
import app.framework.core.android.prefs.PreferenceStore
import app.util2.gone
import app.util2.hide
import app.util2.show
import app.util2.showIf
import settings.NNSettings
import app.main.core.base.BasePresenter
import settings.NNSettingsString
import app.main.core.base.extensions.hasBrands
import app.main.core.base.extensions.makeSfSnackbar
import app.main.core.base.extensions.snackbar
import app.main.core.base.extensions.vibrate
import app.compose.extensions.viewBinding
import app.main.core.database.WishlistDatabaseHelper
import app.main.core.databinding.ActivitySwipeToLikeBinding
import app.main.core.shop.productlist.NewArrivalsDataHolder
import app.main.core.shop.productlist.ProductListScreen
import app.main.core.shop.productlist.SwipeToLikeAdapter
import app.main.core.shop.productlist.filters.singlepage.FilterFragmentInterface
import app.main.core.swipetolike.SwipeToLikePresenter
import app.main.core.swipetolike.SwipeToLikePresenter.Mode
import app.main.core.swipetolike.SwipeToLikeView
import app.main.core.tracking.ErrorLogger
import app.main.core.tracking.InteractionTracker
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.carousel.SFImageCarousel
import com.norralix.android.shop.productlist.filters.singlepage.LocalFilterFragment
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.swipetolike.cards.SwipeToLikeCardContainer
import com.norralix.android.wishlist.model.WishlistProduct
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Implements the presenter's view, the adapter's listener and the c.m.b.a.a interface, whose
 * hearShake callback is overridden below.
 */
class SwipeToLikeActivity : TelnoRa(), SwipeToLikeView, SwipeToLikeAdapter.Listener, c.m.b.a.a {

    /**
     * Inflated on first access through binding; setContentView in onCreate is the first use.
     */
    private val bindingLazy = viewBinding(ActivitySwipeToLikeBinding::inflate)
    /**
     * Two columns, vertical, not reversed; made once and reattached by every showList, so a span
     * count set by updateSpanCount stays on the layout manager across adapter rebuilds.
     */
    private val layoutManagerLazy by lazy { GridLayoutManager(this, 2, RecyclerView.VERTICAL, false) }
    /**
     * Fades the filter container background from transparent to the scrim colour: start() runs it
     * forward on the first pushed filter fragment and reverse() runs it back once the stack is
     * empty. The duration in milliseconds comes from settings and defaults to 300.
     */
    private val filterAnimatorLazy by lazy {
        ValueAnimator
            .ofArgb(color(this, android.R.color.transparent), color(this, R.color.drawer_slide_out_scrim))
            .apply {
                this.duration = NNSettings.integer("FilterBackgroundColourAnimationDuration", 300).toLong()
                this.addUpdateListener {
                    // animatedValue is an ARGB Int because the animator was built with ofArgb.
                    baseBinding.filterFragmentContainer.setBackgroundColor(it.animatedValue as Int)
                }
            }
    }


    /**
     * Kept from onResume until onPause so that onPause can unregister it; null while paused.
     */
    var sensorListener: c.m.b.a? = null
    /**
     * Replaced by each showList and null before the first one, so the wishlist callbacks and
     * updateList do nothing until the list has been shown.
     */
    var adapter: SwipeToLikeAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        presenter.run {
            // Users who follow brands or categories start in the personalised swipe mode
            mode = if (hasBrands() || WishlistDatabaseHelper.getInstance().rowCount("follow_categories") > 0) {
                Mode.SWIPE_FOR_YOU
            } else {
                Mode.LIST_ALL
            }
            // Loading is started before any section is shown; the spinner below stays up until a
            // later show call hides it.
            loadProducts()
            // Resets the shared holder that showFilter fills and applyFilters reads.
            NewArrivalsDataHolder.resetInstance()
            // The switch is on only in LIST_ALL mode, which is the meaning showSwitch gives to
            // editEnabled.
            view?.showSwitch((mode == Mode.LIST_ALL))
            view?.showEmpty()
            // Must come after showEmpty, which hides the spinner itself.
            view?.showSpinner()
        }
    }

    override fun onPause() {
        super.onPause()

        // Unregister the shake detector from the sensor manager
        sensorListener?.let {
            // When e is null nothing is unregistered and only the reference is dropped below.
            it.e?.let { sensor ->
                it.d.unregisterListener(it, sensor)
                it.d = null
                it.e = null
            }
        }
        // Cleared so that each onResume builds and registers a fresh instance.
        sensorListener = null
    }

    override fun onResume() {
        super.onResume()

        presenter.run {
            // Swipe mode reloads on every resume, while list mode reuses the products the
            // presenter already holds.
            if (mode == Mode.SWIPE_FOR_YOU) {
                view?.setupToolbar(NNSettingsString("SwipeToLikeYourNewInTitle"), "")
                loadProducts()
            } else {
                // Uses the server's total result count unless it is missing or 0, and then the
                // local product count; for example, totalResults 0 with 12 products shows 12.
                val count = productList?.filters?.information?.totalResults?.takeIf { it != 0 } ?: products.size.orZero()
                // The {COUNT} placeholder in the template is replaced with that number.
                view?.setupToolbar(NNSettingsString("SwipeToLikeAllNewInTitle"), NNSettingsString("ProductListCountTemplate", mapOf("{COUNT}" to count.toString())))
                view?.showList()
            }
        }

        // Shaking the device undoes the last swipe
        val shakeDetector = c.m.b.a(this).apply { a = 11 }
        (FrameworkApplication.instance.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let {
            // If the service lookup or cast fails, start is never called and sensorListener stays
            // null, so onPause has nothing to unregister.
            shakeDetector.start(it)
            sensorListener = shakeDetector
        }
    }

    override fun onBackPressed() {
        // The filter fragment gets the back press before the activity handles it.
        with(supportFragmentManager.findFragmentById(R.id.filter_fragment_container)) {
            if (this is FilterFragmentInterface) this.onBackPressed()
        }
        super.onBackPressed()

        // Read after super.onBackPressed; when no filter fragment is left, the scrim fades out and
        // the spinner is hidden.
        with(supportFragmentManager) {
            if (backStackEntryCount == 0) {
                filterAnimatorLazy.reverse()
                hideSpinner()
            }
        }
    }


    /**
     * This cast holds only because createPresenter returns a SwipeToLikePresenter.
     */
    private val presenter: SwipeToLikePresenter get() = super.getPresenter() as SwipeToLikePresenter
    private val binding: ActivitySwipeToLikeBinding get() = bindingLazy.value

    override fun createPresenter(): BasePresenter = SwipeToLikePresenter()


    /**
     * Handlers for the two options of the empty state; showEmpty wires them.
     */
    private fun onEmptyBrandsClick() {
        presenter.brandsClicked()
    }

    private fun onEmptyCategoriesClick() {
        presenter.categoriesClicked()
    }

    /**
     * Tracks the tap, asks the carousel to fetch the product image (a null ballot flag counts as
     * false), then navigates through presenter.view, so nothing happens while the presenter has no
     * view.
     */
    override fun onItemSelected(product: ListProduct, position: Int?) {
        InteractionTracker.trackInteraction(SwipeToLikePresenter::class.java.simpleName, "INTERACTION_YOUR_NEW_IN_GO_TO_PRODUCT", "INTERACTION_FEATURE_SWIPE_TO_LIKE", ErrorLogger.createSwipeToLikeTrackingJSON(product))

        SFImageCarousel.fetchImage(product.image, product.isBallotProduct.orFalse())

        presenter.view?.goToProduct(product)
    }

    override fun addToWishList(product: ListProduct, wishListButton: ImageView?) {
        // The presenter calls this with a position, and only that one item is redrawn.
        val updateViewCallback: (Int) -> Unit = {
            adapter?.notifyItemRangeChanged(it, 1, null)
        }

        // Fills the {PRODUCTID} and {COLOUR} placeholders; the colour is sent empty.
        val interactionTrackingJSONString = NNSettingsString("InteractionTrackingProductDetailsJSONString", mapOf(
            "{PRODUCTID}" to product.partNumber,
            "{COLOUR}" to ""
        ))
        InteractionTracker.trackInteraction(ProductListScreen.TAG,
                                            "INTERACTION_ADD_TO_WISHLIST",
                                            "INTERACTION_FEATURE_WISHLIST",
                                            interactionTrackingJSONString)


        // Launched in the presenter's coroutine scope, so the work belongs to the presenter rather
        // than to this call.
        presenter.scope.launch {
            presenter.addToWishList(product, updateViewCallback)
        }
    }

    /**
     * Works like addToWishList, with the same single-item redraw, but sends no tracking event.
     */
    override fun removeFromWishList(wishlistProducts: List<WishlistProduct>, wishListButton: ImageView?) {
        val updateViewCallback: (Int) -> Unit = {
            adapter?.notifyItemRangeChanged(it, 1, null)
        }
        presenter.scope.launch {
            presenter.removeFromWishList(wishlistProducts, updateViewCallback)
        }
    }

    /**
     * Vibrates first, then shows a snackbar whose message, action label and action all come from
     * settings.
     */
    override fun showWishlistToast() {
        vibrate()
        makeSfSnackbar(this, NNSettingsString("AddToWishlistPLPToastMessage"), NNSettingsString("AddToWishlistPLPToastActionLabel"), NNSettingsString("AddToWishlistPLPToastAction"))
    }

    override fun displayToast(message: String, length: Int) {
        toast(message, length)
    }

    override fun displaySnackbar(message: String?, length: Int) {
        snackbar(message)
    }

    /**
     * Called when the filter screen applies its choices. State is restored only while the holder
     * still has a product list, and the holder is then reset, so a repeat call sorts the
     * presenter's own state.
     */
    override fun applyFilters(sortOption: Int) {
        // Restore the state stored by the filter screen, if any
        NewArrivalsDataHolder.run {
            productList?.let { storedProductList ->
                presenter.setProductList(storedProductList)
                presenter.products = filteredList
                presenter.selectedFilters = filters
                presenter.filterFragment = filterFragment
                presenter.sortObjects = sortObjects
                resetInstance()
            }
        }

        presenter.run {
            this.sortOption = sortOption
            // sortOption is set first because the comparator reads it from the presenter;
            // sortedWith returns a new sorted list for the adapter.
            view?.updateList(products.sortedWith(SwipeToLikePresenter.SortComparator(this)))

            // A null selectedFilters counts as 0 and hides the badge, so the !! below runs only
            // when size is above 0.
            if (selectedFilters?.size.orZero() > 0) {
                view?.showFilterCount(selectedFilters!!.size.toString())
            } else {
                view?.hideFilterCount()
            }
            view?.hideSpinner()
            // The page name falls back to an empty string when there is no product list.
            ErrorLogger.cmTrackPLPLocalSort(sortOption, productList?.pageName ?: "")
        }
    }

    override fun closeFilters() {
        supportFragmentManager.popBackStack()
    }

    /**
     * The class name serves as both the fragment tag and the back-stack name.
     */
    override fun pushFilterFragment(fragment: Fragment) {
        val fragmentTag = fragment.javaClass.canonicalName
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.filter_fragment_container, fragment, fragmentTag)
        ft.addToBackStack(fragmentTag)
        // commitAllowingStateLoss lets this run even after state is saved, and
        // executePendingTransactions applies the add at once, so the back-stack count read below
        // already includes it.
        ft.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()

        baseBinding.filterFragmentContainer.show()
        // Only the first pushed fragment starts the scrim fade; deeper pushes leave it as it is.
        if (supportFragmentManager.backStackEntryCount == 1) filterAnimatorLazy.start()
    }

    override fun instantAddFragment(fragment: Fragment) {
        // The random UUID keeps tags distinct when the same fragment class is added more than
        // once.
        val fragmentTag = "${fragment.javaClass.canonicalName}${UUID.randomUUID()}"
        supportFragmentManager.apply {
            beginTransaction().apply {
                add(R.id.filter_fragment_container, fragment, "$fragmentTag$supportFragmentManager.backStackEntryCount")
                addToBackStack("$fragmentTag${UUID.randomUUID()}")
                // A plain commit; unlike pushFilterFragment, this changes neither the container's
                // visibility nor the scrim.
                commit()
            }
            executePendingTransactions()
        }
    }

    /**
     * Undo goes through the presenter's view, which in this class runs undoLastAction on the card
     * container.
     */
    override fun hearShake() {
        presenter.view?.undoLast()
    }

    override fun setSwipeProducts(products: List<ListProduct>) {
        // The display mode is set before the products are handed over.
        binding.swipeToLikeSwipeView.container.mode = SwipeToLikeCardContainer.DisplayMode.ACTIVITY
        binding.swipeToLikeSwipeView.container.setProducts(products)
    }

    /**
     * Hides the spinner, fills the texts, icons and click handlers of both options, then shows
     * only the empty section.
     */
    override fun showEmpty() {
        hideSpinner()
        with(binding.swipeToLikeEmptyView) {
            swipeToLikeEmptyTitle.text = NNSettingsString("SwipeToLikeEmptyTitleText")
            swipeToLikeEmptySubtitle.text = NNSettingsString("SwipeToLikeEmptyDescriptionText")
            with(selectBrands) {
                swipeToLikeEmptyOptionTextView.text = NNSettingsString("SwipeToLikeEmptyBrandsText")
                optionImageView.setImageResource(R.drawable.icn_brands)
                root.setOnClickListener { onEmptyBrandsClick() }
            }
            with(selectCategories) {
                optionImageView.setBackgroundResource(R.drawable.border_grey_circle)
                swipeToLikeEmptyOptionTextView.text = NNSettingsString("SwipeToLikeEmptyCategoriesText")
                optionImageView.setImageResource(R.drawable.icn_categories)
                optionImageView.setBackgroundResource(R.drawable.border_grey_circle)
                root.setOnClickListener { onEmptyCategoriesClick() }
            }
        }

        binding.swipeToLikeEmptyView.root.show()
        binding.swipeToLikeListView.root.hide()
        binding.swipeToLikeSwipeView.root.hide()
        // gone, not hide, so the edit group takes no space in the empty state.
        binding.swipeToLikeSwitchView.swipeToLikeEditGroup.gone()
    }

    override fun showSpinner() {
        showSpinner(false, "")
    }

    /**
     * Assumes the spinner image's drawable is an AnimationDrawable, as the cast requires;
     * hideSpinner makes the same cast to stop it.
     */
    override fun showSpinner(opaque: Boolean, message: String) {
        baseBinding.fragmentSpinnerLayout.visibility = View.VISIBLE
        (baseBinding.fragmentSpinnerImage.drawable as AnimationDrawable).start()
    }

    override fun hideSpinner() {
        baseBinding.fragmentSpinnerLayout.visibility = View.GONE
        (baseBinding.fragmentSpinnerImage.drawable as AnimationDrawable).stop()
    }

    /**
     * The edit icon and edit text share one listener, and the reset text and refresh button share
     * another.
     */
    override fun showSwipe() {
        hideSpinner()

        with(binding.swipeToLikeSwitchView) {
            val editClickListener = View.OnClickListener { presenter.editClicked() }
            val clicks = listOf(swipeToLikeEditImageView, swipeToLikeEditTextView)
            clicks.forEach {
                it.setOnClickListener(editClickListener)
            }
        }

        with(binding.swipeToLikeSwipeView) {
            swipeToLikeInstructionsTextView.text = NNSettingsString("SwipeToLikeInstructions")

            val resetClickListener = View.OnClickListener { presenter.resetProducts() }
            val resetClicks = listOf(swipeToLikeResetProductsTextView, swipeToLikeRefreshButton)
            resetClicks.forEach {
                it.setOnClickListener(resetClickListener)
            }
        }

        binding.swipeToLikeSwipeView.root.show()
        binding.swipeToLikeEmptyView.root.hide()
        binding.swipeToLikeListView.root.hide()
        // The edit group is shown here, whereas showEmpty removes it.
        binding.swipeToLikeSwitchView.swipeToLikeEditGroup.show()
    }

    override fun showList() {
        hideSpinner()
        // Prefers the presenter's current, possibly filtered, products; if that list is empty it
        // falls back to the page's product list and then to an empty list.
        val products = presenter.products.takeIf { it.isNotEmpty() }
                       ?: presenter.productList?.productList
                       ?: emptyList()

        // A new adapter is built on every call, replacing the previous one together with any span
        // count set on it.
        adapter = SwipeToLikeAdapter(products, presenter.productList?.pageName ?: "", false, this, ::performAction)

        with(binding.swipeToLikeListView) {
            with(swipeToLikeRecyclerView) {
                layoutManager = layoutManagerLazy
                this.adapter = this@SwipeToLikeActivity.adapter
            }
            with(plpFilterBar) {
                plpRefineText.text = NNSettingsString("FabTitleRefine")
                // The index selects the action in ClickListener: 0 and 1 refine, 2 selects grid
                // and 3 selects list.
                refineImageView.setOnClickListener(ClickListener(0, this@SwipeToLikeActivity))
                plpRefineText.setOnClickListener(ClickListener(1, this@SwipeToLikeActivity))
                gridIcon.setOnClickListener(ClickListener(2, this@SwipeToLikeActivity))
                listIcon.setOnClickListener(ClickListener(3, this@SwipeToLikeActivity))
            }
            root.show()
        }

        binding.swipeToLikeEmptyView.root.hide()
        binding.swipeToLikeSwipeView.root.hide()
    }

    override fun showSwitch(editEnabled: Boolean) {
        // editEnabled true means LIST_ALL: the all-label gets the grey colour with style arguments
        // 1, 5 and the personal label gets the negative colour with 1, 4; false swaps the two.
        when {
            editEnabled -> {
                binding.swipeToLikeSwitchView.swipeToLikeAllTextView.run {
                    setTextColor(color(this@SwipeToLikeActivity, R.color.textview_grey))
                    setFontAndStyle(1, 5)
                }
                binding.swipeToLikeSwitchView.swipeToLikePersonalTextView.run {
                    setTextColor(color(this@SwipeToLikeActivity, R.color.textview_negative))
                    setFontAndStyle(1, 4)
                }
            }
            else -> {
                binding.swipeToLikeSwitchView.swipeToLikeAllTextView.run {
                    setTextColor(color(this@SwipeToLikeActivity, R.color.textview_negative))
                    setFontAndStyle(1, 4)
                }
                binding.swipeToLikeSwitchView.swipeToLikePersonalTextView.run {
                    setTextColor(color(this@SwipeToLikeActivity, R.color.textview_grey))
                    setFontAndStyle(1, 5)
                }
            }
        }

        binding.swipeToLikeSwitchView.run {
            root.show()
            swipeToLikeEditTextView.text = NNSettingsString("SwipeToLikeEdit")
            swipeToLikeAllTextView.text = NNSettingsString("SwipeToLikeAllNewIn")
            swipeToLikePersonalTextView.text = NNSettingsString("SwipeToLikeYourNewIn")
            swipeToLikeSwitch.isChecked = editEnabled
            // then gives the on-track colour only when editEnabled is true and null otherwise, and
            // the null falls back to the off-track colour.
            val color = color(this@SwipeToLikeActivity, editEnabled.then { R.color.switch_track_on } ?: R.color.switch_track_off)
            swipeToLikeSwitch.trackDrawable?.setTint(color)
            swipeToLikeSwitch.isChecked = editEnabled
            swipeToLikeEditGroup.showIf(View.INVISIBLE) { !editEnabled }
            // Checked means LIST_ALL; the presenter reloads, the mode name is stored under a key
            // read from settings, and the toggle is tracked.
            swipeToLikeSwitch.setOnCheckedChangeListener { _, checked ->
                presenter.run {
                    mode = if (checked) SwipeToLikePresenter.Mode.LIST_ALL else SwipeToLikePresenter.Mode.SWIPE_FOR_YOU
                    loadProducts()
                    PreferenceStore.putString(NNSettingsString("NewInViewingPrefSettingString"), mode.name)
                    InteractionTracker.trackInteraction(SwipeToLikePresenter::class.java.simpleName, "INTERACTION_NEW_IN_TOGGLE_SWITCH_USED", "INTERACTION_FEATURE_NEW_IN", "")
                }
            }
        }
    }

    override fun showFilter() {
        presenter.run {
            // Hand the current list state over to the filter screen
            NewArrivalsDataHolder.productList = productList
            NewArrivalsDataHolder.filteredList = products
            NewArrivalsDataHolder.filters = selectedFilters
            NewArrivalsDataHolder.filterFragment = filterFragment
            NewArrivalsDataHolder.sortObjects = sortObjects
            // The presenter's sortOption is passed as the current choice, together with five sort
            // labels from settings.
            pushFilterFragment(LocalFilterFragment.newInstance(sortOption, "", listOf(
                NNSettingsString("PLPSortFavourites"),
                NNSettingsString("ProductListSortBest"),
                NNSettingsString("ProductListSortNewest"),
                NNSettingsString("ProductListSortLowest"),
                NNSettingsString("ProductListSortHighest")
            ), ""))
        }
    }

    /**
     * Swaps the adapter's list and redraws every item; before showList has built an adapter this
     * does nothing.
     */
    override fun updateList(newList: List<ListProduct>) {
        adapter?.run {
            this.products = newList
            notifyDataSetChanged()
        }
    }

    /**
     * The subtitle goes into the filter bar's count text rather than the toolbar.
     */
    override fun setupToolbar(title: String, subtitle: String) {
        setToolbarTitle(title)
        binding.swipeToLikeListView.plpFilterBar.plpCountText.text = subtitle
    }

    override fun undoLast() {
        binding.swipeToLikeSwipeView.container.undoLastAction()
    }

    override fun showFilterCount(count: String) {
        binding.swipeToLikeListView.plpFilterBar.plpAppliedFilterCount.apply {
            text = count
            show()
        }
    }

    override fun hideFilterCount() {
        binding.swipeToLikeListView.plpFilterBar.plpAppliedFilterCount.apply { gone() }
    }

    /**
     * Grid uses two spans and list uses one; the two icons swap their selected state to match.
     */
    override fun gridSelected() {
        updateSpanCount(2)
        binding.swipeToLikeListView.plpFilterBar.run {
            listIcon.setImageDrawable(getDrawable(R.drawable.icn_single_unselected))
            gridIcon.setImageDrawable(getDrawable(R.drawable.icn_grid_selected))
        }
    }

    override fun listSelected() {
        updateSpanCount(1)
        binding.swipeToLikeListView.plpFilterBar.run {
            listIcon.setImageDrawable(getDrawable(R.drawable.icn_single_selected))
            gridIcon.setImageDrawable(getDrawable(R.drawable.icn_grid_unselected))
        }
    }

    override fun goToProduct(product: ListProduct) {
        val pdlIntent = ProductDetailsActivity.createIntent(this, product)
        startActivity(pdlIntent)
    }


    /**
     * host is typed Any and cast to the activity on every click, so it must be a
     * SwipeToLikeActivity; indexes outside 0 to 3 throw.
     */
    class ClickListener(val index: Int, val host: Any) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> (host as SwipeToLikeActivity).presenter.refineClicked()
                1 -> (host as SwipeToLikeActivity).presenter.refineClicked()
                2 -> (host as SwipeToLikeActivity).presenter.view?.gridSelected()
                3 -> (host as SwipeToLikeActivity).presenter.view?.listSelected()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Every item takes one span, so two spans give two columns and one span gives one.
     */
    inner class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = 1
    }

    /**
     * Updates both the adapter and the layout manager; the as? cast skips the manager when it is
     * not a GridLayoutManager.
     */
    fun updateSpanCount(newSpanCount: Int) {
        adapter?.spanCount = newSpanCount
        with(binding.swipeToLikeListView.swipeToLikeRecyclerView) {
            (layoutManager as? GridLayoutManager)?.run {
                spanCount = newSpanCount
                spanSizeLookup = SpanSizeLookup()
            }
        }
    }
}
