package com.norralix.android.profile.brandscategories.master

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import app.core.KeyboardUtils
import com.framework.core.utils.SharedPrefs
import com.framework.network.listeners.ResponseListener
import com.norralix.android.profile.brandscategories.master.adapter.BrandsCategoriesAdapter
import com.norralix.android.profile.brandscategories.GenderChangedEvent
import com.norralix.android.utils.NNUtils
import com.norralix.android.network.ApiCallback
import com.norralix.android.ApiRequest
import com.norralix.android.databinding.FragmentMyBrandsBinding
import com.norralix.android.profile.brandscategories.enums.Gender
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import com.norralix.android.shop.brands.model.BrandsModel
import com.norralix.android.shop.productdetails.model.BrandData
import com.norralix.android.views.NewAlphabetScrubberView
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import settings.NNSettings

/**
 * The fragment which displays the user's followed brands.
 *
 */
internal class MyBrandsFragment : Fragment(), NewAlphabetScrubberView.ScrubberItemListener {

    private var callback: MyBrandsCategoriesCallback? = null
    private var gender: Gender? = null
    var brands: List<BrandData> = ArrayList()
    private var brandsAdapter: BrandsCategoriesAdapter? = null

    lateinit var binding : FragmentMyBrandsBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // get callback
        callback = context as? MyBrandsCategoriesCallback
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentMyBrandsBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDetach() {
        super.onDetach()

        // relinquish callback
        callback = null
    }

    /**
     * Syncs the adapter with the user's followed brands when the fragment's visibility changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        // refresh whether the user follows any brands
        brandsAdapter?.apply {
            // Only the followed flag is refreshed here; the brand list itself is unchanged.
            hasFollowedBrands = NNUtils.getFollowedBrandIds().isNotEmpty()
            notifyDataSetChanged()
        }
    }

    /**
     * Re-filters the brands with the current search text.
     */
    fun changesApplied() {

        filterBrands(binding.myBrandsSearch.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get user's saved gender
        val gender = Gender.fromString(NNUtils.loadGender())

        // This runs before the adapter exists and before brands download, so its filter pass works
        // on an empty list. It must come after onCreateView because setGender reads the binding.
        setGender(gender)

        // setup the recyclerview+adapter
        brandsAdapter = BrandsCategoriesAdapter(BrandsCategoriesMode.BRANDS, callback, false, true)

        binding.brandsRecyclerView.apply {
            addItemDecoration(SpacingItemDecoration())
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = brandsAdapter
        }

        binding.progress.show()

        // get all brands
        val brandsCallback = object: ApiCallback<BrandsModel>() {
            override fun onError(error: Throwable?) {

                // The spinner is hidden on both error and success.
                binding.progress.hide()

                callback?.unrecoverableError(NNSettings.NNSettingsString("BrandsCategoriesDownloadErrorMessage"))
            }

            override fun onResponse(response: BrandsModel) {

                binding.progress.hide()

                // start with full list
                brands = ArrayList(response.shop.brands)

                showBrands(brands)

                // setup the alpha SCRUBBAH
                binding.alphabetScrubber.setListener(this@MyBrandsFragment)
            }
        }
        val request = ApiRequest.init(BrandsModel::class.java).apiKey("AllBrands")
        request.responseListener = ResponseListener<BrandsModel> { brandsCallback.onResponse(it) }
        request.errorListener { brandsCallback.onError(it) }
        request.go()

        // setup the search EditText
        binding.myBrandsSearch.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {

                if (editable == null) return

                filterBrands(editable.toString())
            }
        })

        binding.myBrandsSearch.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                KeyboardUtils.hideKeyboard(activity, v)
            }
        }
    }

    /**
     * Sets the active gender and updates the view accordingly.
     */
    fun setGender(gender: Gender?) {
        this.gender = gender

        // A null gender is saved as the text "null".
        SharedPrefs.putString("gender", this.gender.toString())

        // notify listeners of the gender change
        EventBus.getDefault().post(GenderChangedEvent(this.gender))

	    callback?.clearTempBrandsList()

        filterBrands(binding.myBrandsSearch.text.toString())
    }

    /**
     * Shows the specified `brands` and updates the alphabet scrubber.
     */
    fun showBrands(brands: List<BrandData>) {

        // The content filter runs on every show, so the list and the scrubber letters always come
        // from the same filtered brands.
        val filteredBrands = ContentFilterStore.getInstance().filterContent(brands) as List<BrandData>

        // update data source
        brandsAdapter?.apply {
            setBrands(ArrayList(filteredBrands))
        }

        // scroll to top of list
        binding.brandsRecyclerView.scrollToPosition(0)

        // update the scrubber
        binding.alphabetScrubber.setupWithData(filteredBrands.map { it.name })
    }

    /**
     * Filters the brands in the list based on the current search query.
     *
     * The algorithm filters the main `brands` list, then sets the displayed list to the filtered list.
     */
    fun filterBrands(query: String) {

        // Queries under two characters show every brand, so "a" lists all while "ad" keeps names
        // containing "AD" in any case.
        val list = if (query.length < 2) {
            brands
        } else {
            brands.filter { brand ->
                brand.name.toUpperCase().contains(query, true)
            }
        }

        // show the brands
        showBrands(list)
    }

    /**
     * Called on selecting a letter from the alphabet scrubber. Scrolls the RecyclerView to the
     * appropriate position in the list.
     */
    override fun onScrubberItemSelected(letter: String) {

        // The non-letter entry jumps to the first brand starting with any configured capture
        // string, trying them in list order. With captures "0" and "1", no "0" brand and a "1"
        // brand at index 3, this scrolls to 3.
        val position = if (letter == NNSettings.NNSettingsString("FilterBrandsNonLetterString")) {
            brandsAdapter?.let {
                val captivateList = NNSettings.NNSettingsList("FilterBrandsNonLetterCapture", String::class.java)

                captivateList.map { captivateLetter ->
                    it.items.indexOfFirst { brand  -> brand.name.startsWith(captivateLetter, true) }
                }.firstOrNull { captivatePosition -> captivatePosition != -1 }
            }
        } else {
            brandsAdapter?.items?.indexOfFirst { brand -> brand.name.startsWith(letter, true) }
        }

        // Null (no adapter) or -1 (no match) leaves the scroll position unchanged.
        if (position != null && position > -1) {
            binding.brandsRecyclerView.scrollToPosition(position)
        }
    }
}
