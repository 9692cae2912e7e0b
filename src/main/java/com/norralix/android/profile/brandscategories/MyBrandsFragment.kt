/*
 * Lists every brand for browsing, with a search field and an alphabet scrubber for jumping to a
 * letter. Brands are downloaded once into the brands field. Search text, gender changes and
 * changesApplied all re-filter that stored list through filterBrands. showBrands then applies the
 * content filter and pushes the result to both the adapter and the scrubber, so the two stay
 * aligned. The host activity receives errors and brand actions through the helper interface it
 * implements, and it supplies followed brands with setFollowedBrands.
 */
package com.norralix.android.profile.brandscategories

import app.util2.hideKeyboard
import session.UserSession
import databinding.FragmentMyBrandsBinding
import app.compose.extensions.postEvent
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.mapping.RemoteConfig
import settings.NNSettingsString
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.norralix.android.profile.brandscategories.model.BrandData
import com.norralix.android.views.AlphabetScrubberView
import following.BrandsRepository
import following.GenderChangedEvent
import following.ItemSpacingDecoration
import adapters.BrandsCategoriesAdapter
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import models.Gender

class MyBrandsFragment : Fragment(), AlphabetScrubberView.OnScrubberItemListener {
   
   /**
    * Inflated once, on first access, and every onCreateView returns this same root.
    */
   val binding: FragmentMyBrandsBinding by lazy { FragmentMyBrandsBinding.inflate(layoutInflater) }
   
   private var adapter: BrandsCategoriesAdapter? = null
   
   var gender: Gender? = null
      set(value) {
         field = value
         UserSession.saveGender(field.toString())
         postEvent(GenderChangedEvent(field))
         
         activityInterface?.clearTempBrandsList()
         filterBrands(binding.myBrandsSearch.text.toString())
      }
   /**
    * Holds the full downloaded list. Filtering builds new lists and never overwrites this one.
    */
   var brands: List<BrandData> = ArrayList()
   private var followedBrands: List<BrandData> = listOf()

   /**
    * Non-null only while the fragment is attached to a context that implements the helper.
    * Otherwise every call through it is skipped.
    */
   var activityInterface: MyBrandsCategoriesActivityHelper? = null
      private set

   override fun onAttach(context: Context) = super.onAttach(context).also { activityInterface = context as? MyBrandsCategoriesActivityHelper }
   override fun onDetach() = super.onDetach().also { activityInterface = null }
   
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout = binding.root
   
   @SuppressLint("NotifyDataSetChanged")
   override fun onHiddenChanged(hidden: Boolean) {
      // Nothing to refresh before onViewCreated has built the adapter.
      if (adapter == null) return
      // The view-all row appears only when at least one brand is followed.
      adapter?.showViewAllRow = followedBrands.isNotEmpty()
      adapter?.notifyDataSetChanged()
   }
   
   override fun onScrubberItemSelected(letter: String) {
      binding.myBrandsSearch.hideKeyboard()
      
      // If the letter equals the localized non-letter label, the lookup uses the remote-config
      // list of start strings. Otherwise it looks for the first item starting with that letter.
      val position = when (letter) {
         NNSettingsString("FilterBrandsNonLetterString") -> adapter?.indexOfItemStartingWithAnyOf(RemoteConfig.list("FilterBrandsNonLetterCapture"))
         else -> adapter?.indexOfItemStartingWith(letter)
      }
      // A result of -1 (not found) or a null adapter leaves the scroll position unchanged.
      position?.takeIf { it > -1 }?.let(binding.myBrandsRecycler::scrollToPosition)
   }
   
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      gender = Gender.fromString(UserSession.loadGender())
      
      adapter = BrandsCategoriesAdapter(BrandsCategoriesMode.BRANDS, activityInterface, showViewAllRow = true)
      
      binding.myBrandsRecycler.addItemDecoration(ItemSpacingDecoration())
      binding.myBrandsRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
      binding.myBrandsRecycler.adapter = adapter
      
      binding.myBrandsLoading.show()
      // The scrubber listener is attached only after the brands load, so scrubbing before then
      // does nothing. On failure the loader hides and the host is told to show an unrecoverable
      // error.
      BrandsRepository.getAllBrands({
         binding.myBrandsLoading.hide()
         brands = it.shop.brands.toMutableList()
         showBrands(brands)
         binding.myBrandsScrubber.setListener(this)
         
      }) {
         binding.myBrandsLoading.hide()
         activityInterface?.unrecoverableError(NNSettingsString("BrandsCategoriesDownloadErrorMessage"))
      }
      
      binding.myBrandsSearch.hint = NNSettingsString("FilterBrandsSearchHint")
      binding.myBrandsSearch.addTextChangedListener(object : TextWatcher {
         // A null Editable is ignored.
         override fun afterTextChanged(editable: Editable?) = editable?.let { filterBrands(it.toString()) } ?: Unit
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })
      
      binding.myBrandsSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
         if (!hasFocus) binding.myBrandsSearch.hideKeyboard()
      }
   }
   
   // Searches shorter than two characters show the full list
   fun filterBrands(searchText: String) {
      // For example, "A" shows every brand. "ph" keeps "Alpha Co" because contains ignores case.
      val filteredBrands = if (searchText.length < 2) brands else brands.filter { it.name.contains(searchText, true) }
      showBrands(filteredBrands)
   }
   
   fun showBrands(brands: List<BrandData>) {
      // The content filter runs after the search filter, so excluded brands never reach the
      // adapter or the scrubber.
      val visibleBrands = ContentFilterStore.getInstance().filterContent(brands).also { adapter?.brands = it }
      // Every new list starts at the top.
      binding.myBrandsRecycler.scrollToPosition(0)
      // The scrubber's letters are built from the same visible names the adapter shows, so each
      // letter matches a row.
      binding.myBrandsScrubber.setupWithData(visibleBrands.map { it.name })
   }
   
   //==================================
   // Public Methods
   //==================================
   
   fun setFollowedBrands(followedBrands: List<BrandData>) {
      // Kept here as well as in the adapter because onHiddenChanged reads it to decide the
      // view-all row.
      this.followedBrands = followedBrands
      adapter?.followedBrands = this.followedBrands
   }
   
   /**
    * Re-runs the current search so the list reflects the applied changes.
    */
   fun changesApplied() = filterBrands(binding.myBrandsSearch.text.toString())
}
