/*
 * Runs the filter screen with options and result totals from the server instead of the local
 * product list. remoteMode is raised before the parent onCreate so the local setup is skipped; the
 * search term, list type and remote option come from the intent, and onResume builds the
 * SFFilterFragment from the filter sections held by FilterDataManager. Choices accumulate in a
 * RemoteFilterSelection, and applySelectedFilters posts them as a search or as a remote
 * product-list request. Each response replaces filters, rebuilds the fragment, finds the price
 * criterion again and refreshes the views, while the apply button only hands the selection back
 * through FilterDataManager.
 */
package com.norralix.android.shop.productlist.filters.old;

import app.client.core.NetworkRequest;
import app.client.core.callback.ResponseCallback;
import app.client.core.catalog.productlist.FilterDataManager;
import app.client.core.catalog.productlist.filters.RemoteFilterSelection;
import app.client.core.catalog.productlist.filters.host.RemoteFilterHost;
import app.client.core.databinding.FilterBinding;
import app.client.core.search.SearchManager;
import app.client.core.view.dialog.AlertDialogBuilder;
import app.framework.base.core.Prefs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.norralix.android.search.model.SearchResult;
import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.shop.productlist.filters.model.FilterPostRequest;
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion;
import com.norralix.android.shop.productlist.model.ProductList;
import com.norralix.android.shop.productlist.model.ProductListFilters;
import com.norralix.android.shop.productlist.model.RemoteFilterOption;
import com.norralix.android.shop.productlist.model.RemotePlpRequest;

import java.util.ArrayList;

import v.u.p;

public class RemoteFilterActivity extends FilterActivity implements RemoteFilterHost {

    /**
     * Holds the latest server filter sections. setRemoteFilters replaces it after each response,
     * and every criterion lookup reads it.
     */
    public ProductListFilters filters;
    /**
     * Read from FilterDataManager on each resume; this same object is handed back on apply.
     */
    public RemoteFilterSelection selectedRemoteFilters;

    public RemoteFilterOption remoteFilterOption;
    public ProductListActivity.PlpType plpType;
    public String searchTerm;
    public SFFilterCriterion priceCriterion;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the parent reads remoteMode there to skip its
        // local setup.
        remoteMode = true;
        super.onCreate(savedInstanceState);

        // Inflates the layout again, so binding and the content view now refer to this fresh set
        // of views rather than the parent's.
        binding = FilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if(getIntent().getExtras() != null){
            searchTerm = getIntent().getStringExtra("ProductSearchTerm");
            plpType = (ProductListActivity.PlpType) getIntent().getSerializableExtra("ProductListType");
            remoteFilterOption = getIntent().getParcelableExtra("RemoteFilterOption");
        }

        if (FilterDataManager.getInstance().productListResult == null || p.isEmpty(FilterDataManager.getInstance().productListResult.getProductsList())) {
            Toast.makeText(this, Prefs.LocalisedStrings.string("FiltersErrorMessage"),Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override public void onResume() {
        super.onResume();

        // Runs on every resume, so the products, filter sections and selection are reloaded from
        // the singleton each time the screen returns to the foreground.
        this.products = FilterDataManager.getInstance().productListResult.getProductsList();
        this.filters = FilterDataManager.getInstance().getProductListRemoteFilters();
        this.selectedRemoteFilters = FilterDataManager.getInstance().getAppliedRemoteFilters();

        if(filters == null){
            Toast.makeText(this, Prefs.LocalisedStrings.string("FiltersErrorMessage"),Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The cast assumes getSections returns an ArrayList. The fragment is replaced rather than
        // added, and commitAllowingStateLoss keeps the commit from failing if it happens after
        // state was saved.
        this.filterFragment = SFFilterFragment.newInstance((ArrayList<ProductListFilters.Section>) filters.getSections(), binding.getRoot());

        if (!filterFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(binding.filterContainer.getId(), filterFragment, "FILTER_FRAGMENT").commitAllowingStateLoss();
        }

        // Has to run before initViews, because updateViews reads hasPriceFilter and
        // calculateMinMaxPrice reads priceCriterion.
        findPriceCriterion();
        initViews();
    }

    public final void findPriceCriterion(){
        // Within each section the scan stops at the first SFCATEGORY or SFPRICERANGE row, so a
        // section ordered [SFCATEGORY, SFPRICERANGE] contributes nothing. The outer loop
        // continues, so a later section's price criterion replaces an earlier one.
        hasPriceFilter = false;
        for (ProductListFilters.Section section : filters.getSections()) {

            for (SFFilterCriterion tempCriterion : section.getCategoryRow()) {
                if (tempCriterion.getType().equals("SFCATEGORY")) break;
                if (tempCriterion.getType().equals("SFPRICERANGE")) {
                    hasPriceFilter = true;
                    priceCriterion = tempCriterion;
                    break;
                }
            }
        }
    }

    @Override public void setButtons() {
        super.setButtons();

        // Instead of the parent's local reset, clear empties the remote selection and queries the
        // server again at once.
        binding.clearButton.setOnClickListener(v -> {
            getSelectedRemoteFilters().clearFilters();
            applySelectedFilters();
        });

        // Apply sends no request itself; the caller receives the selection and loads the list.
        binding.applyButton.setOnClickListener(view -> loadProductListWithSelectedFilters());
    }

    @Override public void calculateMinMaxPrice() {
        // Without a price criterion, the previous minPrice and maxPrice stay in place.
        if (priceCriterion == null) return;

        minPrice = priceCriterion.getMin();
        maxPrice = (priceCriterion.getMax() == minPrice) ? minPrice + priceTickInterval : priceCriterion.getMax();
    }

    @Override public void setPriceRangeBar() {
        super.setPriceRangeBar();

        // Replaces the parent's touch listener, so no local filtering happens. On lift, the chosen
        // range is stored under the price criterion's filter key, and nothing is fetched until the
        // next request or the final apply.
        binding.priceRange.priceRangeBar.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && priceChanged) {

                SFFilterCriterion priceCriterion = (SFFilterCriterion) getFilterCriterionByType("SFPRICERANGE");
                if(priceCriterion != null){
                    String key = priceCriterion.getFilterKey();
                    if(!TextUtils.isEmpty(key)){
                        getSelectedRemoteFilters().putKeyPrice(key,new FilterPostRequest.Price(selectedMinPrice,selectedMaxPrice));
                    }
                }

                priceChanged = false;
            }
            return false;
        });
    }

    public void applySelectedFilters(){
        showSpinner();

        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Search lists re-run the search with the posted filters; every other list type posts to
        // the remote option's URL.
        if(plpType == ProductListActivity.PlpType.SEARCH){
            //Search call
            SearchManager.performSearch(searchTerm, new FilterPostRequest(getSelectedRemoteFilters().getPostFiltersMap()), new ResponseCallback() {
                @Override public void onResponse(Object response) {
                    // The response is cast to SearchResult, and only its filters are used here;
                    // the products are not.
                    SearchResult result = (SearchResult) response;
                    setRemoteFilters(result.getProductList().getFilters());

                    rebuildFilterFragment();
                    findPriceCriterion();
                    updateViews();
                }
                @Override public void onError(Throwable cause) {
                    // The spinner is hidden in every error case, but a dialog appears only when
                    // the error carries a non-empty message.
                    hideSpinner();
                    if(cause != null && !TextUtils.isEmpty(cause.getMessage())){
                        AlertDialogBuilder builder = new AlertDialogBuilder(RemoteFilterActivity.this);
                        builder.message = cause.getMessage();
                        builder.show(AlertDialogBuilder.DialogType.DEFAULT);
                    }
                }
            });
        }

        else {

            //Remote PLP call
            NetworkRequest<ProductList> request = new NetworkRequest<>(ProductList.class);
            request.url = remoteFilterOption.getRemoteUrl();
            request.post(RemotePlpRequest.createFiltersRequest(remoteFilterOption, getSelectedRemoteFilters().getPostFiltersMap()));
            // The listener is assigned after post has been called; both are in place before go
            // sends the request.
            request.listener = list -> {
                setRemoteFilters(list.getFilters());

                rebuildFilterFragment();
                findPriceCriterion();
                updateViews();
            };
            request.errorListener(error -> {
                hideSpinner();
                if(error != null && !TextUtils.isEmpty(error.getMessage())){
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.message = error.getMessage();
                    builder.show(AlertDialogBuilder.DialogType.DEFAULT);
                }
            });
            // Nothing is sent until go, which comes after the success and error listeners are
            // attached.
            request.go();

        }

    }

    public final void rebuildFilterFragment(){
        // Uses the same container and tag as onResume, so the new fragment replaces the one
        // showing.
        filterFragment = SFFilterFragment.newInstance((ArrayList<ProductListFilters.Section>) filters.getSections(), binding.getRoot());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(binding.filterContainer.getId(), filterFragment, "FILTER_FRAGMENT");
        transaction.commitAllowingStateLoss();
    }

    public void loadProductListWithSelectedFilters(){
        // The caller reads the selection from the singleton after RESULT_OK.
        FilterDataManager.getInstance().selectedRemoteFilters = getSelectedRemoteFilters();
        setResult(RESULT_OK);

        finish();
    }

    @Override public void updateViews() {
        // The parent first sets a count from the local lists, which the server total then
        // overwrites.
        super.updateViews();

        //Setting Remote Filter options
        setFilteredItemsSubtitle(filters.getInformation().getTotalResults());

        // The selected-price row appears only when the price criterion's values differ from their
        // initial ones. In that case the range bar is hidden and the row's clear button takes
        // over.
        if ((filters != null && getFilterCriterionByType("SFPRICERANGE") != null
                && !((SFFilterCriterion) getFilterCriterionByType("SFPRICERANGE")).hasInitialValues())) {
            if (getFilterCriterionByType("SFPRICERANGE") != null) {

                SFFilterCriterion currentFilterCriterion = (SFFilterCriterion) getFilterCriterionByType("SFPRICERANGE");
                binding.selectedPriceRange.getRoot().setVisibility(View.VISIBLE);

                binding.selectedPriceRange.titleText.setText(currentFilterCriterion.getLabel());
                binding.selectedPriceRange.valueText.setText(currentFilterCriterion.getSelectedPriceRangeString());

                binding.selectedPriceRange.clearButton.setText(Prefs.LocalisedStrings.string("SelectedPriceRangeCellClearButtonTitle"));
                binding.selectedPriceRange.clearButton.setVisibility(View.VISIBLE);
                binding.selectedPriceRange.separator.setVisibility(View.GONE);

                binding.selectedPriceRange.clearButton.setOnClickListener(v1 -> {
                    RemoteFilterSelection remoteFilterSelection = getSelectedRemoteFilters();
                    String currentFilterCriterionKey = currentFilterCriterion.getFilterKey();
                    // Search for the key in the map and remove if found
                    if(remoteFilterSelection.postFilters != null) {
                        // Breaking right after the remove stops the iteration before it advances
                        // over the changed map.
                        for (String key : remoteFilterSelection.postFilters.keySet()) {
                            if (key.equals(currentFilterCriterionKey)) {
                                remoteFilterSelection.postFilters.remove(key);
                                break;
                            }
                        }
                    }

                    // The server is queried again without the price key, so the range resets to
                    // the server's own limits.
                    applySelectedFilters();
                });

            }
            binding.priceRange.getRoot().setVisibility(View.GONE);

        } else {
            binding.selectedPriceRange.getRoot().setVisibility(View.GONE);
        }
    }

    @Override public ProductListActivity.PlpType getPlpType() {return plpType;}

    @Override public String getSearchTerm() {return searchTerm;}

    @Override public RemoteFilterOption getRemoteFilterOption() {return remoteFilterOption;}

    @Override public RemoteFilterSelection getSelectedRemoteFilters() {
        return selectedRemoteFilters;
    }

    /**
     * Returns the first criterion of the given type, scanning sections in order; the labelled
     * break leaves both loops. It returns null for an empty type or when nothing matches, and
     * unlike findPriceCriterion it does not stop at SFCATEGORY rows.
     */
    @Override public FilterCriterion getFilterCriterionByType(String filterType) {

        if (TextUtils.isEmpty(filterType)) return null;

        SFFilterCriterion filterCriterion = null;

        sections:
        for (ProductListFilters.Section section : filters.getSections()) {
            for (SFFilterCriterion nativeFilterCriterion : section.getCategoryRow()) {
                if (filterType.equals(nativeFilterCriterion.getType())) {
                    filterCriterion = nativeFilterCriterion;
                    break sections;
                }
            }
        }

        return filterCriterion;
    }

    /**
     * Only swaps the data; rebuildFilterFragment and updateViews must follow for the screen to
     * reflect it.
     */
    @Override public void setRemoteFilters(ProductListFilters productListFilters) {
        this.filters = productListFilters;
    }
}
