/*
 * Shows recently viewed products in a two-column grid, with an empty-state message and a shop
 * button as the alternative. onCreate only fills in the empty-state texts. onResume runs on every
 * return to the screen: when the recent items store is not empty, it posts the stored ids in one
 * request, and on a non-empty reply it swaps the empty view for the grid. The spinner is shown
 * before the request and hidden in both the success and the error callback.
 */
package com.norralix.android.shop.recentlyviewed;

import app.main.core.ActionBuilder;
import app.main.core.AppState;
import app.main.core.NetworkRequest;
import app.main.core.analytics.Analytics;
import app.main.core.databinding.RecentlyViewedBinding;
import app.main.core.shop.productlist.ProductGridAdapter;
import app.main.core.shop.recentlyviewed.ProductClickHandler;
import app.lib.framework.base.settings.LocalisedStrings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.shop.productlist.model.ListProduct;
import com.norralix.android.shop.productlist.model.ProductList;
import com.norralix.android.shop.recentlyviewed.model.AdditionalProductsPost;

import java.util.List;

import v.u.p;
import app.main.core.shop.recentlyviewed.RecentItemsStore;
import app.bridge.ActionProcessor;
import app.lib.framework.network.listeners.ItemListResponseListener;

public class RecentlyViewedActivity extends TelnoRa {

    /**
     * Used as the tag of the analytics breadcrumb.
     */
    public static final String TAG = RecentlyViewedActivity.class.getSimpleName();

    public RecentlyViewedBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RecentlyViewedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Analytics.dropBreadCrumb(TAG, "Entered recents", "");

        binding.titleView.setText(LocalisedStrings.string("NoRecentlyViewedTitle"));
        binding.shopTextView.setText(LocalisedStrings.string("NoRecentlyViewedShopText"));
        binding.shopButton.setText(LocalisedStrings.string("NoRecentlyViewedButtonText"));
        // Dispatches a GOTO_SHOP action through the shared action processor, with this activity as
        // the context.
        binding.shopButton.setOnClickListener(view -> ActionProcessor.INSTANCE.processAction(ActionBuilder.buildAction("GOTO_SHOP"), this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // No request is made when there are no recent items, so the screen keeps the views it
        // already has.
        if (!p.isEmpty(RecentItemsStore.getInstance().getRecentItems())) {
            showSpinner();
            NetworkRequest<ProductList> request = new NetworkRequest<>(ProductList.class);
            request.tag = "NetworkCallGetProductsWithIDs";
            request.collection(LocalisedStrings.apiCollection("NetworkCallGetProductsWithIDs"));
            request.post(new AdditionalProductsPost(RecentItemsStore.getInstance().getRecentlyViewedIds()));
            request.listener = (ItemListResponseListener<ProductList>) productList -> {
                hideSpinner();
                // A null or empty reply leaves the empty view and the grid as they were.
                if (productList != null && !p.isEmpty(productList.getProductsList())) {
                    binding.emptyView.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);

                    // The same count goes to the layout manager and to the adapter, so both agree
                    // on two columns.
                    int spanCount = 2;
                    int totalResults = productList.getProductsList().size();
                    // For example, five returned products replace {COUNT} with 5 in the subtitle
                    // template.
                    setToolbarSubtitle(LocalisedStrings.string("ProductListCountTemplate").replace("{COUNT}", String.valueOf(totalResults)));
                    List<ListProduct> products = productList.getProductsList();
                    binding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, LinearLayoutManager.VERTICAL, false));
                    ProductGridAdapter adapter = new ProductGridAdapter(products, null, false, new ProductClickHandler(this), AppState.current.label.getText(), null);
                    adapter.setSpanCount(spanCount);
                    binding.recyclerView.setAdapter(adapter);
                }
            };
            request.errorListener(error -> {
                hideSpinner();
                // A failed request is only logged after the spinner is hidden; the views stay
                // unchanged.
                Analytics.logException(error);
            });
            request.go();
        }
    }
}
