/*
 * Runs a filter screen over a product list kept in the FilterDataManager singleton: the user
 * narrows the products with filter selections and a price range bar, and the result goes back to
 * the caller. Unless remoteMode is set, onCreate reads the products and selections from the
 * singleton and attaches an SFFilterFragment built from the localised filter-options URL. After
 * that, applyFilters, the range bar's touch handler and resetSelectedFilters replace products or
 * filteredProducts, reload the fragment's filter manager and refresh the count and the range bar
 * through updateViews. The apply button writes the selections and the resulting list back to the
 * singleton and finishes with a result code.
 */
package com.norralix.android.shop.productlist.filters.old;

import app.client.core.catalog.productlist.FilterDataManager;
import app.client.core.catalog.productlist.filters.RemoteFilterStore;
import app.client.core.country.CountryManager;
import app.client.core.databinding.FilterBinding;
import app.framework.base.core.AppContext;
import app.framework.base.core.Prefs;
import app.framework.base.filters.manager.callback.FilterCallback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.appyvet.rangebar.RangeBar;
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;
import com.norralix.android.R;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.shop.productlist.model.ListProduct;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import v.u.p;

public class FilterActivity extends TelnoRa implements FilterCallback {

    @SuppressWarnings("unused")
    public static final String TAG = FilterActivity.class.getSimpleName();

    //Price range bar
    public static final int priceRangeFirstValue =  Prefs.LocalisedStrings.integer("FilterPriceRangeBarFirstValue");
    public static final int priceRangeSecondValue = Prefs.LocalisedStrings.integer("FilterPriceRangeBarSecondValue");
    public static final int priceRangeThirdValue = Prefs.LocalisedStrings.integer("FilterPriceRangeBarThirdValue");
    public static final int priceRangeMiddleStep = Prefs.LocalisedStrings.integer("FilterPriceRangeBarMiddleStep");
    public static final int priceRangeMaxStep = Prefs.LocalisedStrings.integer("FilterPriceRangeBarMaxStep");

    public List<ListProduct> products;
    /**
     * When non-null, filteredProducts wins over products for the count, getFilterableList and the
     * list handed back on apply; null means no price filtering is in effect on the current
     * products.
     */
    public List<ListProduct> filteredProducts;

    //pricerange
    public int minPrice;
    public int maxPrice;
    /**
     * Set only by the range bar change listener, which keeps the previous value when a pin moves
     * outside the allowed range.
     */
    public int selectedMinPrice = 0;
    public int selectedMaxPrice = 0;
    /**
     * Raised by every pin change and cleared when the finger lifts, so a tap that moved nothing
     * does not filter again.
     */
    public boolean priceChanged;
    /**
     * Recomputed by updateViews from maxPrice, and also used to widen a range whose lowest and
     * highest prices are equal.
     */
    public int priceTickInterval = 2;
    /**
     * RemoteFilterActivity.findPriceCriterion sets this; updateViews shows the price section only
     * while it is true.
     */
    public boolean hasPriceFilter;

    public String productListId;

    public boolean filtersReady;

    /**
     * Has to be set before this class's onCreate runs, as RemoteFilterActivity does, so that the
     * local product and fragment setup is skipped.
     */
    public boolean remoteMode;

    /**
     * In onCreate this becomes the same map object as the singleton's selectedFilters, so edits
     * through getSelectedFilters are visible there even before apply.
     */
    public LinkedHashMap<String,List<FilterSelected>> selectedFilters;

    public SFFilterFragment filterFragment;

    public FilterBinding binding;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Falls back to an empty string, which is then what replaces {CATID} in the filter URL.
        productListId = (getIntent()!=null && getIntent().hasExtra("ProductListId"))  ? (getIntent().getStringExtra("ProductListId")) : "";

        // The return stops the rest of the setup from running against a missing or empty list
        // while the activity finishes.
        if(FilterDataManager.getInstance().productListResult == null || p.isEmpty(FilterDataManager.getInstance().productListResult.getProductsList())){
            Toast.makeText(this,Prefs.LocalisedStrings.string("FiltersErrorMessage"),Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if(!remoteMode) {
            showSpinner();
            // Starting from the previously filtered list means reopening the screen narrows
            // further from the last applied result, not from the full list.
            products = !p.isEmpty(FilterDataManager.getInstance().filteredProducts) ? (FilterDataManager.getInstance().filteredProducts)
                    : ((FilterDataManager.getInstance().productListResult.getProductsList()));
            selectedFilters = FilterDataManager.getInstance().selectedFilters;

            // A stored price of -1 on both ends means no price range was chosen. If either end is
            // set, the starting products count as already filtered, so apply returns them instead
            // of clearing.
            if (FilterDataManager.getInstance().selectedMaxPrice != -1 || FilterDataManager.getInstance().selectedMinPrice != -1)
                filteredProducts = products;

            String filterUrl = Prefs.LocalisedStrings.url("FilterOptionsURL");
            filterUrl = filterUrl.replace("{CATID}", productListId);
            filterFragment = SFFilterFragment.newInstance(filterUrl, binding.getRoot());

            if (!filterFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(binding.filterContainer.getId(), filterFragment, "FILTER_FRAGMENT").commit();
            }
        }

    }

    /**
     * Set up the buttons and refresh the views
     */
    public void initViews() {
        setButtons();
        updateViews();
    }

    /**
     * Apply Filter
     * remove selected filters
     */
    public void setButtons() {
        binding.clearButton.setBackgroundWithStroke(Color.WHITE, ContextCompat.getColor(AppContext.context, R.color.button_background_grey));
        binding.clearButton.setText(Prefs.LocalisedStrings.string("LocalFilterViewClearButtonTitle"));
        // Clear resets everything at once and does not wait for the apply button.
        binding.clearButton.setOnClickListener(v -> resetSelectedFilters());

        binding.applyButton.setText(Prefs.LocalisedStrings.string("LocalFilterViewApplyButtonTitle"));

        binding.applyButton.setOnClickListener(view -> {
            // With no selections and no price-filtered list, the singleton state is cleared and
            // the result code is 505. Otherwise the selections and the filtered list (or all
            // current products) are stored and RESULT_OK is returned.
            if (p.isEmpty(getSelectedFilters()) && (filteredProducts == null)) {
                FilterDataManager.getInstance().selectedFilters = null;
                FilterDataManager.getInstance().filteredProducts = null;
                setResult(505);
            } else {
                FilterDataManager.getInstance().selectedFilters = selectedFilters;
                FilterDataManager.getInstance().filteredProducts = filteredProducts != null ? filteredProducts : products;
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
    }

    @Override
    public LinkedHashMap<String,List<FilterSelected>> getSelectedFilters() {
        // Created lazily, so callers always receive a map and never null.
        if(this.selectedFilters == null) this.selectedFilters = new LinkedHashMap<>();
        return this.selectedFilters;
    }

    /**
     * This method applies the filters chosen on this activity
     * We must update the filters based on the updated products
     * Finally, update the UI
     * @param productBaseFilterables BaseFilterable list
     */
    @Override
    public void applyFilters(ArrayList<BaseFilterable> productBaseFilterables) {
        // The incoming list is copied with clone, so the caller's later changes to its own list do
        // not alter products.
        showSpinner();

        // Filtered products must be null to be able to reset with new selected filters
        filteredProducts = null;
        //Products is the subset that came from the selected filters
        products = (ArrayList<ListProduct>) productBaseFilterables.clone();

        //If the filter fragment is loaded in the view back stack we unload it. (we want to stay in the Filter View)
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Popping with a null name and the inclusive flag empties the whole back stack,
            // returning to the filter view.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Reloading the filter manager lets the options reflect the narrowed products; updateViews
        // then recomputes the price range from them.
        filterFragment.loadFilterManager();

        updateViews();

    }

    /**
     * This method sets the price range with the actual price range
     */
    public void setPriceRangeBar() {

        binding.priceRange.priceLabel.setText(Prefs.LocalisedStrings.string("FiltersPriceLabel"));

        int minPriceInitialValue = minPrice;
        int maxPriceInitialValue = maxPrice;
        RangeBar priceRangeBar = binding.priceRange.priceRangeBar;

        // Both guards keep the end-then-start updates below from passing through an inverted
        // range. For example, with ticks at 100..200 and new prices 10..50, the start drops to 0
        // first, so setting the end to 50 never leaves the start above the end.
        if (minPriceInitialValue > priceRangeBar.getTickEnd())
            priceRangeBar.setTickEnd(100000);
        if (maxPriceInitialValue < priceRangeBar.getTickStart())
            priceRangeBar.setTickStart(0);

        priceRangeBar.setTickInterval(2);
        priceRangeBar.setTickEnd(maxPriceInitialValue);
        priceRangeBar.setTickStart(minPriceInitialValue);

        binding.priceRange.minPriceText.setText(formatPrice(minPrice));
        binding.priceRange.maxPriceText.setText(formatPrice(maxPrice));

        binding.priceRange.priceRangeBar.setTickInterval(priceTickInterval);
        // Pins display the raw tick value; formatted prices appear only in the min and max labels.
        binding.priceRange.priceRangeBar.setPinTextFormatter(value -> value);
        binding.priceRange.priceRangeBar.setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue) -> {
            // A left pin below minPrice keeps the old minimum. A right pin is taken only if it is
            // at most maxPrice and above the selected minimum. For example, with range 10..100 and
            // pins "5" and "120", both selected values stay as they were.
            selectedMinPrice = (Integer.valueOf(leftPinValue) >= minPrice) ? Integer.valueOf(leftPinValue) : selectedMinPrice;
            selectedMaxPrice = (Integer.valueOf(rightPinValue) <= maxPrice && Integer.valueOf(rightPinValue) > selectedMinPrice) ? Integer.valueOf(rightPinValue) : selectedMaxPrice;
            binding.priceRange.minPriceText.setText(formatPrice(selectedMinPrice));
            binding.priceRange.maxPriceText.setText(formatPrice(selectedMaxPrice));
            priceChanged = true;
        });
        // Filtering runs once, when the finger lifts, over products (not the earlier
        // filteredProducts), and the bounds are inclusive. Returning false lets the range bar
        // still handle the touch itself.
        binding.priceRange.priceRangeBar.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && priceChanged) {
                filteredProducts = new ArrayList<>();
                for (ListProduct listProduct : products) {
                    if ((listProduct.getSortKeyPrice() >= selectedMinPrice) && (listProduct.getSortKeyPrice() <= selectedMaxPrice)) {
                        filteredProducts.add(listProduct);
                    }
                }

                // Stored so that the -1 check in onCreate sees a price selection when the screen
                // is reopened.
                FilterDataManager.getInstance().selectedMaxPrice = selectedMaxPrice;
                FilterDataManager.getInstance().selectedMinPrice = selectedMinPrice;

                if (filterFragment.isAdded())
                    filterFragment.loadFilterManager();

                setFilteredItemsSubtitle(filteredProducts.size());
                priceChanged = false;
            }
            return false;
        });

    }

    /**
     * Update items in list subtitle
     * @param size list size
     */
    public void setFilteredItemsSubtitle(int size) {
        String countString = String.valueOf(size);
        String fullString = Prefs.LocalisedStrings.string("FilterViewCountText").replace("{COUNT}", countString);
        SpannableString ss = new SpannableString(fullString);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // The bold span starts where the count's digits first appear in the filled template and
        // runs for their length.
        int start = fullString.indexOf(countString);
        int end = countString.length();
        ss.setSpan(span, start, start+end, 0);
        binding.countText.setText(ss);
    }

    /**
     * This method formats a price with the currency symbol, using the current locale
     * @param price actual price
     * @return String
     */
    public final String formatPrice(int price){
        // Above API 23 the locale comes from the first entry of the configuration's locale list;
        // older versions read the single locale field.
        Locale currentLocale = Build.VERSION.SDK_INT > 23
                ? getResources().getConfiguration().getLocales().get(0)
                : getResources().getConfiguration().locale;

        NumberFormat formatter = NumberFormat.getNumberInstance(currentLocale);
        // The locale supplies grouping separators and the country supplies the prefix; for
        // example, 1234 in an en-US locale becomes the symbol followed by "1,234".
        return CountryManager.getInstance().getCurrencySymbol() + formatter.format(price);

    }


    /**
     * We need to calculate the max and min price, either of the POJO objects or remote filters
     */
    public void calculateMinMaxPrice(){
        // products must be non-empty, because the lowest price starts from the first element. The
        // highest price starts at 0.
        int highestPrice = 0;
        int lowestPrice = products.get(0).getSortKeyPrice();
        for (ListProduct listProduct : products) {
            if (listProduct.getSortKeyPrice() > highestPrice) highestPrice = listProduct.getSortKeyPrice();
            if (listProduct.getSortKeyPrice() < lowestPrice) lowestPrice = listProduct.getSortKeyPrice();
        }

        minPrice = lowestPrice;
        // Equal prices are widened so the bar has a span: if every product costs 50 and the
        // interval is 2, the range becomes 50..52.
        maxPrice = (highestPrice == minPrice) ? priceTickInterval + minPrice : highestPrice;
    }

    @Override
    public void resetSelectedFilters(){
        showSpinner();
        selectedFilters = new LinkedHashMap<>();
        // -1 marks "no price range chosen", the value onCreate tests for.
        FilterDataManager.getInstance().selectedMaxPrice = FilterDataManager.getInstance().selectedMinPrice = -1;
        FilterDataManager.getInstance().selectedFilters = new LinkedHashMap<>();

        RemoteFilterStore.resetInstance();// reset remote filter store

        filteredProducts = null;
        // The full list replaces any narrowed one, so the next price filter starts from every
        // product.
        products = FilterDataManager.getInstance().productListResult.getProductsList();
        filterFragment.resetFilterData();

        filterFragment.loadFilterManager();
        updateViews();

        // Runs after updateViews has rebuilt the bar, moving the pins back to the full
        // recalculated range.
        binding.priceRange.priceRangeBar.setRangePinsByValue(minPrice,maxPrice);

    }

    public void updateViews(){
        setToolbarTitle(Prefs.LocalisedStrings.string("LocalFilterViewTitle"));

        // The count shows the price-filtered list when there is one, otherwise the current
        // products.
        setFilteredItemsSubtitle((filteredProducts != null ? filteredProducts : products).size());
        if (hasPriceFilter) {
            binding.priceRange.getRoot().setVisibility(View.VISIBLE);
            calculateMinMaxPrice();

            // The thresholds come from localised settings. With hypothetical thresholds 100, 500
            // and 1000, a maxPrice of 300 takes the middle step, 700 keeps 2 and 1500 takes the
            // max step. Values equal to a bound also fall through to 2.
            if (maxPrice > priceRangeFirstValue && maxPrice < priceRangeSecondValue)
                priceTickInterval = priceRangeMiddleStep;
            else if (maxPrice > priceRangeThirdValue)
                priceTickInterval = priceRangeMaxStep;
            else
                priceTickInterval = 2;
            // The new interval has to be set before the bar is configured, because
            // setPriceRangeBar applies priceTickInterval to it.
            setPriceRangeBar();
            binding.priceRange.priceRangeBar.setRangePinsByValue(minPrice, maxPrice);
        } else {
            binding.priceRange.getRoot().setVisibility(View.GONE);
        }

    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Once the fragment stack is empty the screen's own title is restored. Unless the activity
        // is finishing, the fragment's filter manager then applies its filter again.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0)
            setToolbarTitle(Prefs.LocalisedStrings.string("LocalFilterViewTitle"));

        if(!isFinishing() && filterFragment != null && filterFragment.filterManager != null){
            filterFragment.filterManager.applyFilter();
        }

    }

    @Override public List<? extends BaseFilterable> getFilterableList() {
        return this.filteredProducts == null ? this.products : this.filteredProducts;
    }
    @Override public List<? extends BaseFilterable> getFilterableListBackUp() {
        // Unlike getFilterableList, an empty filtered list here also falls back, and the fallback
        // is the singleton's full result rather than products.
        return !p.isEmpty(filteredProducts) ? filteredProducts : FilterDataManager.getInstance().productListResult.getProductList();
    }

}
