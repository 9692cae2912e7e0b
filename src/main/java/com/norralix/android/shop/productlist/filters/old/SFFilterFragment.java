/*
 * Shows a shop's product filter criteria as a ListView inside a host filter activity, and opens a
 * detail pane for the criterion that is tapped. Criteria come from one of two places. The remote
 * sections passed to newInstance are flattened straight into the list by onViewCreated. Otherwise
 * the base class calculates them and hands them to onCalculateFiltersComplete, which prunes them.
 * Both paths call updateRefineLayout to size the refine panel to the row count and then
 * setUpAdapter, whose FilterCriteriaAdapter draws each row from the selections in the shared
 * filterManager. The disabledCriteria list and the needsInit flag carry state between
 * recalculations until resetFilterData clears them.
 */
package com.norralix.android.shop.productlist.filters.old;

import app.core.android.shop.product.filters.CategoryFilterHelper;
import app.core.android.shop.product.filters.RemoteFilterSelection;
import app.util2.DisplayUtils;
import lib.framework.base.core.utils.LocalisedStrings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyrolor.framework.nnfilters.filters.FilterFragment;
import com.cyrolor.framework.nnfilters.filters.FilterListFragment;
import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment;
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;
import com.norralix.android.R;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion;
import com.norralix.android.shop.productlist.model.ProductListFilters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import v.u.p;

public class SFFilterFragment extends FilterFragment {

    /**
     * Holds criteria found disabled on the first pass. Any later criterion with the same label is
     * dropped, so these stay hidden until resetFilterData runs.
     */
    public List<FilterCriterion> disabledCriteria = new ArrayList<>();
    public List<ProductListFilters.Section> remoteSections = new ArrayList<>();
    /**
     * Stays true until the first updateRefineLayout call. It controls both the stashing of
     * disabled criteria and the single initViews call on the host.
     */
    public boolean needsInit = true;
    /**
     * Container inside parentView that list and category detail fragments are added to when a row
     * is tapped.
     */
    public FrameLayout filterFragmentLayout;
    /**
     * Host view that holds the refine and detail containers. Only newInstance sets it, and it is
     * not in the arguments bundle, so a fragment rebuilt by the system has it null and
     * onViewCreated returns early.
     */
    public View parentView;

    @Override
    public FilterListFragment getFilterListFragment(FilterCriterion criteria) {
        // The title goes into a field of the new fragment, not into the bundle, so only the
        // criterion is kept in the arguments under "FILTER_CRITERION".
        FilterListFragment c = new SFFilterListFragment();
        Bundle args = new Bundle();
        ((SFFilterListFragment) c).filterTitle = criteria.getLabel();
        args.putSerializable("FILTER_CRITERION", criteria);
        c.setArguments(args);
        return c;
    }

    public static SFFilterFragment newInstance(ArrayList<ProductListFilters.Section> remoteFilters, View parentView) {
        SFFilterFragment f = new SFFilterFragment();
        Bundle args = new Bundle();
        // Remote sections travel in the arguments and are read back in onCreate. The override flag
        // is always true for fragments built here.
        args.putParcelableArrayList("RemoteFiltersIntent", remoteFilters);
        args.putBoolean("OverrideLocalFiltersIntent", true);
        f.parentView = parentView;
        f.setArguments(args);
        return f;

    }

    @Override
    public void onCalculateFiltersComplete(List<FilterCriterion> facets) {

        // Results can arrive after the fragment is detached, when getActivity would be null and
        // the casts below would fail.
        if (!isAdded()) {
            return;
        }

        Iterator<FilterCriterion> iterator = facets.iterator();

        while (iterator.hasNext()) {

            FilterCriterion c = iterator.next();

            // Worked example of a first pass with needsInit true: facets [SFPRICERANGE, Size
            // (disabled), Brand] become [Brand]. Size is stashed in disabledCriteria, the host is
            // told a price filter exists, and the refine panel gets one row.
            if ("SFPRICERANGE".equals(c.getType())) {
                //If we have a range filter on our response, this is our price filter!
                FilterActivity f = (FilterActivity) getActivity();
                // The price range is taken out of the list; the host activity only records that
                // one exists.
                f.hasPriceFilter = true;

                iterator.remove();
            }
            else if ("SFCATEGORY".equals(c.getType())) {
                // Category criteria stay in the list. Their separator is handed to
                // CategoryFilterHelper before it decides, against the current filterManager,
                // whether the criterion is enabled.
                CategoryFilterHelper.helper.separator = c.getmSecondaryMultiValueSeparator();
                ((FilterActivity) getActivity()).filtersReady = true;
                c.setEnabled(CategoryFilterHelper.helper.isCategoryFilterAvailable(c, filterManager));
            }
            else {
                // Disabled criteria are moved out only on the first pass; later passes keep them
                // unless an earlier pass stashed the same label. The continue skips the label
                // check below, so the element is not removed a second time.
                if (!c.isEnabled() && needsInit) {
                    disabledCriteria.add(c);
                    iterator.remove();
                    continue;
                }
            }

            // Drops any criterion whose label matches a stashed one. A criterion disabled on the
            // first pass therefore stays hidden even after it becomes enabled again.
            for (FilterCriterion criteria : disabledCriteria) {
                if (criteria.getLabel().equals(c.getLabel())) {
                    iterator.remove();
                    break;
                }
            }
        }

        // Sizing happens after pruning, so the panel height matches the rows the adapter will
        // show. This call also clears needsInit.
        updateRefineLayout(facets.size());

        setUpAdapter(facets);

        ((FilterActivity) getActivity()).hideSpinner();

        setCountText();
    }

    @Override
    public void loadFilterManager() {
        super.loadFilterManager();
    }

    @Override
    public int getListContentView() {
        return R.layout.filter_list;
    }

    @Override
    public int getMainContentView() {
        return R.layout.fragment_filter_main;
    }

    @Override
    public int getListRowLayout() {
        return R.layout.item_row_filter_option;
    }

    @Override
    public int getMainListRowLayout() {
        return R.layout.item_filter_list_row;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the empty default list with the sections given to newInstance.
        remoteSections = getArguments().getParcelableArrayList("RemoteFiltersIntent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_filter_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without parentView the refine and detail containers cannot be found, so nothing is set
        // up.
        if (!isAdded() || parentView == null) return;

        filterListView = (ListView) view.findViewById(R.id.filter_fragment_listview);
        filterFragmentLayout = parentView.findViewById(R.id.filter_fragment_layout);
        // In override mode the remote sections are shown directly and no filter calculation is
        // started.
        if (overrideLocalFilters) {
            List<SFFilterCriterion> list = new ArrayList<>();

            for (ProductListFilters.Section section: remoteSections) {
                for(SFFilterCriterion criteria: section.getCategoryRow()) {
                    // Price ranges are left out here, as in onCalculateFiltersComplete. Every
                    // other remote criterion is forced to enabled, so none are greyed out.
                    if (!"SFPRICERANGE".equals(criteria.getType())) {
                        criteria.setEnabled(true);
                        list.add(criteria);
                    }
                }
            }

            updateRefineLayout(list.size());
            // The cast goes through List<?> because a List<SFFilterCriterion> cannot be cast
            // straight to List<FilterCriterion> under Java generics.
            setUpAdapter((List<FilterCriterion>) (List<?>) list);
            ((TelnoRa) getActivity()).hideSpinner();
        } else {
            // Outside override mode, the filter manager is loaded through the base class instead.
            super.loadFilterManager();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides every item in the all_menu_items group while the filter list is on screen.
        menu.setGroupVisible(R.id.all_menu_items, false);
    }

    /**
     * Reset the retained data so the filters show
     */
    public void resetFilterData() {
        // With needsInit true again, the next onCalculateFiltersComplete stashes disabled criteria
        // afresh and updateRefineLayout calls initViews once more.
        disabledCriteria = new ArrayList<>();
        needsInit = true;
    }

    @Override
    public void setUpAdapter(List<FilterCriterion> values) {

        // Each call installs a new adapter and a new click listener, replacing the previous ones.
        FilterCriteriaAdapter adapter = new FilterCriteriaAdapter(values);
        filterListView.setAdapter(adapter);

        // Each click maps the criterion type to a code and acts on that code. Types other than
        // LIST, SFCATEGORY, BOOLEAN and RANGE, such as SEARCH rows, get -1 and do nothing.
        filterListView.setOnItemClickListener((adapterView, view, i, l) -> {
            FilterCriterion currentCriteria = (FilterCriterion) filterListView.getAdapter().getItem(i);

            // Greyed-out rows ignore taps.
            if (!currentCriteria.isEnabled())
                return;

            int criteriaType;
            String type = currentCriteria.getType();
            switch (type) {
                case "LIST":
                    criteriaType = 0;
                    break;

                case "SFCATEGORY":
                    criteriaType = 1;
                    break;

                case "BOOLEAN":
                    criteriaType = 2;
                    break;

                case "RANGE":
                    criteriaType = 3;
                    break;

                default:
                    criteriaType = -1;
                    break;
            }

            switch (criteriaType) {
                case 0: //list
                    // The detail container is made visible before the list fragment is added to
                    // it. Adding to the back stack lets Back remove the fragment, and
                    // commitAllowingStateLoss lets the commit run even after the activity state
                    // has been saved.
                    filterFragmentLayout.setVisibility(View.VISIBLE);
                    FragmentTransaction ftb = getActivity().getSupportFragmentManager().beginTransaction();
                    ftb.add(filterFragmentLayout.getId(), getFilterListFragment(currentCriteria), "FILTER_LIST_FRAGMENT");
                    ftb.addToBackStack(null);
                    ftb.commitAllowingStateLoss();
                    break;
                case 1:
                    if (overrideLocalFilters) {
                        filterFragmentLayout.setVisibility(View.VISIBLE);
                        ftb = getActivity().getSupportFragmentManager().beginTransaction();
                        // Category criteria open SFFilterCategoryFragment in the detail container,
                        // with the same steps in override and local mode.
                        ftb.add(filterFragmentLayout.getId(), SFFilterCategoryFragment.newInstance(currentCriteria));
                        ftb.addToBackStack(null);
                        ftb.commitAllowingStateLoss();
                        break;
                    } else {

                        filterFragmentLayout.setVisibility(View.VISIBLE);
                        ftb = getActivity().getSupportFragmentManager().beginTransaction();
                        ftb.add(filterFragmentLayout.getId(), SFFilterCategoryFragment.newInstance(currentCriteria));
                        ftb.addToBackStack(null);
                        ftb.commitAllowingStateLoss();
                        break;
                    }
                case 2: //boolean
                    // A boolean filter is stored as the value "1" under the criterion key. Tapping
                    // toggles it and refilters at once.
                    FilterSelected filterSelected = new FilterSelected(currentCriteria.getKey(), "1", currentCriteria);
                    if (filterManager.isFilterAdded(filterSelected)) {
                        filterManager.removeFilterWithOption(filterSelected);
                    } else {
                        filterManager.addSelectedFilter(filterSelected);
                    }
                    filterManager.filterList(true, null);
                    break;

                case 3: //range
                    ftb = getActivity().getSupportFragmentManager().beginTransaction();
                    // The range fragment is added to the parent of this fragment's root view, not
                    // to filterFragmentLayout, and no container visibility is changed here.
                    int containerId = ((ViewGroup) getView().getParent()).getId();
                    Fragment rangeFragment = new FilterRangeFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("FILTER_CRITERION", currentCriteria);
                    rangeFragment.setArguments(args);
                    ftb.add(containerId, rangeFragment, "FILTER_RANGE_FRAGMENT");
                    ftb.addToBackStack(null);
                    ftb.commitAllowingStateLoss();
                    break;
            }
        });
    }

    public final void updateRefineLayout(int facetSize) {
        FrameLayout refineFiltersLayout = parentView.findViewById(R.id.refine_filters_layout);
        ViewGroup.LayoutParams params = refineFiltersLayout.getLayoutParams();
        // The cast applies to the dimension before the multiply. A cell of 48.6px with 3 facets
        // gives 48 * 3 = 144, plus DisplayUtils.convertDpToPixel(2f); zero facets leave only that
        // extra.
        int size = (int) getResources().getDimension(R.dimen.pdp_cell_height) * facetSize;
        params.height = size + DisplayUtils.convertDpToPixel(2f);
        refineFiltersLayout.setLayoutParams(params);

        // Host views are set up only on the first sizing; later calls only resize.
        if (needsInit) {
            ((FilterActivity) getActivity()).initViews();
            needsInit = false;
        }
    }

    /**
     * Adapter over the criteria list. It keeps the given list itself, not a copy.
     */
    public class FilterCriteriaAdapter extends BaseAdapter {

        public List<FilterCriterion> items;
        public LayoutInflater inflater;

        public FilterCriteriaAdapter(List<FilterCriterion> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0. BaseAdapter does not report stable ids, so the list does not
            // rely on these.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every view type to be below this count. getItemViewType returns 1
            // to 4, so 5 covers them, with 0 unused.
            return 5;
        }

        @Override
        public int getItemViewType(int i) {
            FilterCriterion filterCriterion = items.get(i);
            String type = filterCriterion.getType();
            int criteriaType;
            switch (type) {
                case "SEARCH":
                    criteriaType = 0;
                    break;

                case "LIST":
                    criteriaType = 1;
                    break;

                case "BOOLEAN":
                    criteriaType = 2;
                    break;

                case "RANGE":
                    criteriaType = 3;
                    break;

                case "SFCATEGORY":
                    criteriaType = 4;
                    break;

                default:
                    criteriaType = -1;
                    break;
            }

            // Resulting row types are SEARCH 1, LIST and SFCATEGORY 2, RANGE 3 and BOOLEAN 4.
            // Unknown types get -1, match no case and fall through to 2, the main list row.
            switch (criteriaType) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 4;
                case 3:
                    return 3;
                case 4:
                    return 2;
            }

            return 2;
        }

        @Override
        public View getView(int i, View slot, ViewGroup container) {

                int layout;

                if (inflater == null) inflater = LayoutInflater.from(container.getContext());

                // A recycled slot is only handed back for the same view type, so inflation is
                // needed only when none is given. Every type getItemViewType can return has a case
                // here.
                if (slot == null) {
                    switch (getItemViewType(i)) {
                        case 1:
                            layout = getSearchRowLayout();
                            slot = getActivity().getLayoutInflater().inflate(layout, container, false);
                            break;
                        case 2:
                            slot = getActivity().getLayoutInflater().inflate(getMainListRowLayout(), container, false);
                            break;
                        case 3:
                            slot = getActivity().getLayoutInflater().inflate(getMainRangeRowLayout(), container, false);
                            break;
                        case 4:
                            slot = getActivity().getLayoutInflater().inflate(getBooleanRowLayout(), container, false);
                            break;
                    }
                }

            TextView filterTitleTextView = (TextView) slot.findViewById(R.id.filter_title_textview);
            TextView filterOptionsTextView = (TextView) slot.findViewById(R.id.filter_selected_options_textview);
            final FilterCriterion filterCriterion = items.get(i);

            // Disabled criteria are drawn at half opacity. A recycled slot must be set back to
            // full opacity for enabled ones.
            if (!filterCriterion.isEnabled()) {
                slot.setAlpha(0.5f);
                slot.setFocusable(true);
            } else {
                slot.setAlpha(1f);
            }

            switch (getItemViewType(i)) {
                case 1:
                    // Search rows always show at full opacity, whether or not they are enabled.
                    slot.setAlpha(1f);
                    EditText editText = (EditText) slot.findViewById(R.id.filter_search_edittext);
                    final TextWatcher searchWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Each non-empty change replaces the stored value for the key without
                            // refiltering. Clearing the text leaves the last value in place.
                            if (charSequence.length() > 0) {
                                filterManager.removeFiltersWithKey(filterCriterion.getShortKeyName());
                                FilterSelected newF = new FilterSelected(filterCriterion.getShortKeyName(), charSequence.toString(), filterCriterion);
                                filterManager.addSelectedFilter(newF);

                            }

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    };
                    // The editor action stores the current text and refilters. Returning false
                    // means the action is not consumed.
                    editText.setOnEditorActionListener((textView, i1, keyEvent) -> {
                        filterManager.removeFiltersWithKey(filterCriterion.getShortKeyName());
                        FilterSelected newF = new FilterSelected(filterCriterion.getShortKeyName(), textView.getText().toString(), filterCriterion);
                        filterManager.addSelectedFilter(newF);
                        filterManager.filterList(true, null);
                        return false;
                    });

                    // Existing selections are joined with no separator, so a single "shoes"
                    // selection refills the box with "shoes".
                    StringBuilder sb = new StringBuilder();

                    List<FilterSelected> accumulatedSelections = filterManager.getFiltersSelectedForKey(filterCriterion.getShortKeyName());
                    for (FilterSelected selected : accumulatedSelections) {
                        sb.append(selected.getName());
                    }
                    // The previous watcher is kept in a view tag and removed so that setText on a
                    // recycled slot does not fire it. The new watcher is attached only after the
                    // text is restored, so restoring the text does not add a filter again.
                    Object previousWatcher = editText.getTag(R.id.filter_search_edittext);
                    if (previousWatcher instanceof TextWatcher) {
                        editText.removeTextChangedListener((TextWatcher) previousWatcher);
                    }
                    editText.setText(sb.toString());
                    editText.addTextChangedListener(searchWatcher);
                    editText.setTag(R.id.filter_search_edittext, searchWatcher);

                    break;

                case 2:
                    StringBuilder builder = new StringBuilder();
                    List<FilterSelected> filters;

                    // In override mode the summary comes from the host's remote selections, keyed
                    // by criterion label. A value list ["Red", "Blue"] shows as "Red, Blue" with
                    // the default separator. When there is no list, the summary is empty rather
                    // than the no-selection text.
                    if (isOverrideLocalFilters(SFFilterFragment.this)) {
                        if (((RemoteFilterActivity)getActivity()).getSelectedRemoteFilters() != null) {
                            RemoteFilterSelection selectedRemoteFilters = ((RemoteFilterActivity) getActivity()).getSelectedRemoteFilters();
                            String label = filterCriterion.getLabel();
                            if (selectedRemoteFilters.selections.get(label) instanceof ArrayList) {
                                ArrayList<SFFilterCriterion.Value> criterionList = (ArrayList<SFFilterCriterion.Value>) selectedRemoteFilters.selections.get(label);
                                for (int x = 0; x < criterionList.size(); x++) {
                                    builder.append(criterionList.get(x).getTitle());
                                    if (x < criterionList.size() - 1)
                                        builder.append(LocalisedStrings.string("FilterListSeparator", ", "));
                                }
                            }
                            filterOptionsTextView.setText(builder.toString());
                        }
                    } else {
                        filters = filterManager.getFiltersSelectedForKey(filterCriterion.getShortKeyName());
                        // A category selection is summarised by CategoryFilterHelper; other
                        // selections are joined by their display names.
                        if (!p.isEmpty(filters) && "SFCATEGORY".equals(filters.get(0).getType())) {
                            builder = CategoryFilterHelper.helper.getAppliedCategoryFilters(filters);
                        } else {
                            for (int x = 0; x < filters.size(); x++) {
                                FilterSelected f = filters.get(x);
                                builder.append(CategoryFilterHelper.helper.getDisplayNameForFilter(f.getName()));
                                if (x != filters.size() - 1) {
                                    builder.append(LocalisedStrings.string("FilterListSeparator", ", "));
                                }
                            }
                        }

                        // An empty summary falls back to the criterion's no-selection text.
                        filterOptionsTextView.setText(TextUtils.isEmpty(builder.toString()) ? filterCriterion.getNoSelectionText() : builder.toString());
                    }
                    break;

                case 3:

                    builder = new StringBuilder();
                    // Range selections are joined by name using their own localised separator,
                    // which defaults to ", ".
                    filters = filterManager.getFiltersSelectedForKey(filterCriterion.getShortKeyName());

                    for (int x = 0; x < filters.size(); x++) {
                        FilterSelected f = filters.get(x);
                        builder.append(f.getName());
                        if (x != filters.size() - 1) {
                            builder.append(LocalisedStrings.string("FilterRangeIdSeparator", ", "));
                        }
                    }

                    filterOptionsTextView.setText(TextUtils.isEmpty(builder.toString()) ? filterCriterion.getNoSelectionText() : builder.toString());

                    break;
                case 4:
                    CheckBox checkBox = (CheckBox) slot.findViewById(R.id.filter_boolean_checkbox);
                    // The checkbox is ticked when any selection exists under the criterion key.
                    checkBox.setChecked(filterManager.getFiltersSelectedForKey(filterCriterion.getShortKeyName()).size() > 0);
                    break;
            }

            // The last row hides its divider. Other rows must show it again, because slots are
            // recycled.
            if (i == items.size() - 1) {
                slot.findViewById(R.id.list_divider).setVisibility(View.GONE);
            } else {
                slot.findViewById(R.id.list_divider).setVisibility(View.VISIBLE);
            }
            filterTitleTextView.setText(filterCriterion.getLabel());

            return slot;
        }
    }

    /**
     * Static accessor for the inherited overrideLocalFilters flag, used from inside the adapter.
     */
    public static boolean isOverrideLocalFilters(SFFilterFragment fragment) {
        return fragment.overrideLocalFilters;
    }
}
