/*
 * Shows the user's followed brands or followed categories in one vertical list, with the mode
 * taken from the launching intent. The intent's mode picks the toolbar title and the data loaded
 * into the adapter. The adapter calls back through the helper interface to unfollow items or to
 * report that the list is empty, which closes the screen. The user is synced each time the
 * activity stops.
 */
package com.norralix.android.profile.brandscategories

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import settings.NNSettingsString
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.profile.brandscategories.model.BrandData
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.profile.brandscategories.model.CategoryData
import following.BrandsRepository
import following.CategoriesRepository
import following.ItemSpacingDecoration
import adapters.BrandsCategoriesAdapter
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import kotlinx.coroutines.launch
import databinding.ActivityAllBrandsCategoriesBinding
import sync.SyncManager

class MyBrandsCategoriesActivity : SFBridgeActivity(), MyBrandsCategoriesActivityHelper {
   val binding: ActivityAllBrandsCategoriesBinding by lazy { ActivityAllBrandsCategoriesBinding.inflate(layoutInflater) }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(binding.root)
      
      baseBinding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
      
      // On API 34 and above the typed lookup is used. Older versions cast with as?, so a missing
      // or wrongly typed extra gives null instead of throwing.
      val mode = if (Build.VERSION.SDK_INT >= 34) intent.getSerializableExtra("mode", BrandsCategoriesMode::class.java) else intent.getSerializableExtra("mode") as? BrandsCategoriesMode
      // A null mode falls back to BRANDS.
      val modeTyped = mode ?: BrandsCategoriesMode.BRANDS
      
      // Any mode other than CATEGORIES gets the brands title.
      val titleKey = if (modeTyped == BrandsCategoriesMode.CATEGORIES) "MyCategoriesTitle" else "MyBrandsTitle"
      setToolbarTitle(NNSettingsString(titleKey))
      
      val adapter = BrandsCategoriesAdapter(modeTyped, this, true)
      
      binding.myBrandsCategoriesRecycler.addItemDecoration(ItemSpacingDecoration())
      binding.myBrandsCategoriesRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
      binding.myBrandsCategoriesRecycler.adapter = adapter
      
      lifecycleScope.launch {
         // Any mode other than BRANDS loads categories. The title check above tests for CATEGORIES
         // instead.
         if (modeTyped != BrandsCategoriesMode.BRANDS) {
            adapter.followedCategories = CategoriesRepository.getFollowedCategories()
            // Followed categories come from the repository, but the full category list is read
            // from the launching intent's "categories" extra.
            adapter.categories = intent?.let { IntentCompat.getParcelableArrayListExtra(it, "categories", Category::class.java) }
         } else adapter.brands = BrandsRepository.getFollowedBrands().toMutableList()
      }
   }
   
   //==================================
   // Public Methods
   //==================================
   
   override fun removeBrand(brandData: BrandData) {
      // Runs in lifecycleScope, so a pending unfollow is cancelled if the activity is destroyed
      // first.
      lifecycleScope.launch { BrandsRepository.unfollowBrand(brandData, false) }
   }
   
   override fun removeCategory(categoryData: CategoryData) {
      lifecycleScope.launch { CategoriesRepository.unfollowCategory(categoryData, false) }
   }
   
   /**
    * The adapter reports that the list became empty, so there is nothing left to show and the
    * screen closes.
    */
   override fun nowEmpty() { finish() }
   override fun onStop() {
      super.onStop()
      
      // Runs on every stop, so unfollows made on this screen are included in the user sync.
      SyncManager.syncUser()
   }
   
   companion object {
      /**
       * Only the mode is put in the intent.
       */
      fun createIntent(context: Context, mode: BrandsCategoriesMode): Intent = Intent(context, MyBrandsCategoriesActivity::class.java).putExtra("mode", mode)
   }
}
