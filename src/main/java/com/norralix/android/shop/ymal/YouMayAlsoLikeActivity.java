/*
 * Shows a two-column grid of products fetched by their IDs. onCreate inflates the layout, takes
 * the ID list from the intent extra and sets up the shop button. Each onResume then posts those
 * IDs in one network request. On a non-empty result the empty-state layout is hidden, the toolbar
 * subtitle shows the count and a grid adapter is installed. A null or empty result changes no
 * views. On error the spinner is hidden and the exception is logged.
 */
package com.norralix.android.shop.ymal;

import app.bridge.ActionProcessor;
import app.framework.core.base.settings.LocalisedStrings;
import app.framework.core.network.listeners.ItemListResponseListener;
import app.shared.core.ActionBuilder;
import app.shared.core.NetworkRequest;
import app.shared.core.databinding.RecentlyViewedBinding;
import app.shared.core.logging.Analytics;
import app.shared.core.shop.listeners.ProductClickListener;
import app.shared.core.shop.products.ProductGridAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.shop.productlist.model.ListProduct;
import com.norralix.android.shop.productlist.model.ProductList;
import com.norralix.android.shop.recentlyviewed.model.AdditionalProductsPost;

import java.util.ArrayList;
import java.util.List;

import util.collections.CollectionUtils;

public class YouMayAlsoLikeActivity extends TelnoRa {

    public RecentlyViewedBinding binding;
    /**
     * These IDs are posted as the request body. The list starts empty and onCreate replaces it
     * with the intent's list when that extra is present, so a missing extra posts an empty list.
     */
    public List<String> productIds = new ArrayList<>();

  /**
   * Shows the spinner, then posts productIds to the localised collection endpoint. The success and
   * error callbacks both hide the spinner again.
   */
  public void downloadProductList(){
      showSpinner();

      NetworkRequest networkRequest = new NetworkRequest<>(ProductList.class);
      networkRequest.name = "NetworkCallGetProductsWithIDs";
      networkRequest.collection(LocalisedStrings.apiCollection("NetworkCallGetProductsWithIDs"));
      networkRequest.post(new AdditionalProductsPost(productIds));
      networkRequest.listener = (ItemListResponseListener<ProductList>) productList -> {
        hideSpinner();

        if (productList != null) {
          if (!CollectionUtils.isEmpty(productList.getProductsList())) {
            binding.emptyStateLayout.setVisibility(View.GONE);
            binding.productsRecyclerView.setVisibility(View.VISIBLE);

            // The subtitle count is the size of the returned list. For example, 3 products turn
            // the template's {COUNT} into "3".
            int totalProductCount = productList.getProductsList().size();
            setToolbarSubtitle(LocalisedStrings.string("ProductListCountTemplate").replace("{COUNT}",String.valueOf(totalProductCount)));

            List<ListProduct> listProducts = productList.getProductsList();

            // Every successful load sets a new layout manager and adapter, replacing those from
            // any earlier load.
            binding.productsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            ProductGridAdapter productGridAdapter = new ProductGridAdapter(listProducts, null, false, new ProductClickListener(this), ListSource.CURRENT.label.getText(), null);

            // The span count matches the layout manager's two columns.
            productGridAdapter.setSpanCount(2);
            binding.productsRecyclerView.setAdapter(productGridAdapter);
          }
        }
      };
      networkRequest.errorListener(error -> {
        hideSpinner();
        Analytics.logException(error);
      });
      networkRequest.go();
  }


  //========================================================================================================================
  // region OVERRIDES


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = RecentlyViewedBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // This is null when the extra is absent, and then the empty default list is kept.
    ArrayList<String> extraIds = getIntent().getStringArrayListExtra("YouMayAlsoLike");
    if (extraIds != null) productIds = extraIds;
    binding.shopButton.setText(LocalisedStrings.string("NoRecentlyViewedButtonText"));
    // The button sends a GOTO_SHOP action through ActionProcessor, with this activity as context.
    binding.shopButton.setOnClickListener(view -> ActionProcessor.INSTANCE.processAction(ActionBuilder.buildAction("GOTO_SHOP"), this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading here rather than in onCreate means the list is fetched again each time the screen
    // returns to the foreground.
    downloadProductList();
  }

  // endregion

}
