/*
 * Shows the options of one filter criterion as a checkable list and records the user's picks, in
 * one of two modes taken from the host activity's remoteMode flag. In local mode the filter list
 * manager computes the matching options and calls back into onMatchingFilterResultsCalculated,
 * which installs a SectionAdapter, and taps toggle a FilterSelected in the manager. In remote mode
 * the criterion's own values are listed through ValuesAdapter, and taps edit the activity's
 * RemoteFilterSelection, a map from criterion label to a list of chosen values. onCreateView must
 * run before onViewCreated, because it binds the list and buttons and reads the mode.
 */
package com.norralix.android.shop.productlist.filters.old;

import app.lib.framework.base.settings.LocalisedStrings;
import app.main.core.databinding.FilterListFragmentBinding;
import app.main.core.shop.productlist.filters.RemoteFilterSelection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrolor.framework.nnfilters.filters.FilterListFragment;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;
import com.norralix.android.R;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v.u.p;

public class SFFilterListFragment extends FilterListFragment {

    public FilterListFragmentBinding binding;

    /**
     * Replaces {TITLE} in the toolbar title during onCreateView, so it must be set before the view
     * is created; passing a null replacement to String.replace throws.
     */
    public String filterTitle;
    /**
     * Copied from the host FilterActivity in onCreateView, and read by the click, apply and clear
     * handlers to choose between local and remote behaviour.
     */
    public boolean isRemote;
    /**
     * Fetched from the host activity in remote mode only and left null in local mode, which is why
     * ValuesAdapter checks it before reading.
     */
    public RemoteFilterSelection remoteFilters;
    /**
     * Set to true only for the criterion with key "br". SectionAdapter reads it in its
     * constructor, which runs after onViewCreated has set it.
     */
    public boolean hasSections;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilterListFragmentBinding.inflate(inflater);

        // Fills the inherited list and button fields so that the base class and the handlers below
        // work on this layout's views.
        listView = binding.listView;
        applyButton = binding.applyButton;
        clearButton = binding.clearButton;

        // Reads the mode here, before onViewCreated branches on it.
        isRemote = ((FilterActivity) getActivity()).remoteMode;

        binding.clearButton.setBackgroundWithStroke(Color.WHITE, ContextCompat.getColor(getContext(), R.color.button_background_grey));

        ((TelnoRa) getActivity()).setToolbarTitle(LocalisedStrings.string("LocalFilterOptionsViewTitle").replace("{TITLE}", filterTitle));

        ((FilterActivity) getActivity()).showSpinner();

        return binding.getRoot();
    }

    @Override
    public void onMatchingFilterResultsCalculated(List<FilterOption> options) {

        // The results arrive through a callback, so the fragment may already be detached; without
        // this check, getActivity() below could be null.
        if (!isAdded()) {
            return;
        }

        // Keeps the list so that SectionAdapter.getView can read options by position.
        this.options = options;
        ((FilterActivity) getActivity()).hideSpinner();
        listView.setAdapter(new SectionAdapter(options));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Only the "br" criterion gets a fast-scroll bar with letter sections; every other
        // criterion scrolls plainly.
        if ("br".equals(criterion.getKey())) {
            listView.setFastScrollEnabled(true);
            listView.setFastScrollAlwaysVisible(true);
            hasSections = true;
        } else {
            listView.setFastScrollEnabled(false);
            listView.setFastScrollAlwaysVisible(false);
        }

        /* Local Filters */
        if (!isRemote) {
            // Populate criterion values
            getFilterListManager().getMatchingResults(criterion, this);

            // Set click listener for option selection
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                FilterOption item = (FilterOption) listView.getAdapter().getItem(position);
                if (getFilterListManager() != null) {
                    // Toggles the tapped option: if the manager already holds a FilterSelected for
                    // this option and criterion, it is removed, otherwise it is added.
                    if (getFilterListManager().isFilterAdded(new FilterSelected(item, criterion))) {
                        getFilterListManager().removeFilterWithOption(new FilterSelected(item, criterion));
                    } else {
                        getFilterListManager().addSelectedFilter(new FilterSelected(item, criterion));
                    }

                    // Redraws the visible rows so that their check state reflects the changed
                    // selection.
                    listView.invalidateViews();
                }

            });

        /* Remote Filters */
        } else {
            // Initialise remote filters
            remoteFilters = ((RemoteFilterActivity) getActivity()).getSelectedRemoteFilters();

            // Build values adapter
            List<SFFilterCriterion.Value> values = ((SFFilterCriterion) criterion).getValues();
            listView.setAdapter(new ValuesAdapter(values));

            // Set click listener for value selection
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                SFFilterCriterion.Value item = (SFFilterCriterion.Value) listView.getAdapter().getItem(position);

                // Toggles the value under the criterion's label. If the value is absent, it is
                // appended, and the list is created on first use. If it is present, the first
                // entry with an equal filter value is removed.
                if (!remoteFilters.keyHasFilterValue(criterion.getLabel(), item.getFilterValue())) {
                    // Add the value to the selection for this criterion
                    String label = criterion.getLabel();
                    if (remoteFilters.selectedValues.get(label) == null) {
                        ArrayList<SFFilterCriterion.Value> list = new ArrayList<>();
                        list.add(item);
                        remoteFilters.selectedValues.put(label, list);
                    } else {
                        ArrayList<SFFilterCriterion.Value> list = (ArrayList<SFFilterCriterion.Value>) remoteFilters.selectedValues.get(label);
                        list.add(item);
                        remoteFilters.selectedValues.put(label, list);
                    }
                } else {
                    // Remove the first selected value matching this filter value
                    String label = criterion.getLabel();
                    Map<String, Object> selectedValues = remoteFilters.selectedValues;
                    if (selectedValues != null && selectedValues.get(label) != null
                            && !p.isEmpty((ArrayList) selectedValues.get(label))) {
                        ArrayList<SFFilterCriterion.Value> list = (ArrayList<SFFilterCriterion.Value>) selectedValues.get(label);
                        Iterator<SFFilterCriterion.Value> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            SFFilterCriterion.Value value = iterator.next();
                            if (value.getFilterValue().equals(item.getFilterValue())) {
                                // Breaking right after the remove means the iterator is never
                                // advanced over a structurally changed list, which would throw
                                // ConcurrentModificationException. Only one matching entry is
                                // removed.
                                list.remove(value);
                                break;
                            }
                        }
                    }
                }

                listView.invalidateViews();
            });

            ((FilterActivity) getActivity()).hideSpinner();
        }

        // Remote mode hands the whole selection to the activity, while local mode shows the
        // spinner and lets the manager apply its filters.
        applyButton.setOnClickListener(v -> {
            if (isRemote) {
                ((RemoteFilterActivity) getActivity()).applySelectedFilters();
            } else {
                ((FilterActivity) getActivity()).showSpinner();
                getFilterListManager().applyFilter();
            }
        });

        if (clearButton != null) {
            clearButton.setOnClickListener(v -> {
                if (isRemote) {
                    // Drops every selected value for this criterion only; selections under other
                    // labels remain.
                    remoteFilters.selectedValues.remove(criterion.getLabel());
                } else {
                    getFilterListManager().removeFiltersWithKey(criterion.getShortKeyName());
                }

                listView.invalidateViews();
            });
        }
    }

    /**
     * Adds letter sections for fast scrolling when hasSections is true; otherwise sectionIndex
     * stays null and rows render without headers.
     */
    public class SectionAdapter extends FilterOptionAdapter implements SectionIndexer {

        public HashMap<String, Integer> sectionIndex;
        public String[] sectionNames;

        public SectionAdapter(List<FilterOption> options) {
            super(options);
            if (hasSections) {
                // Maps each upper-cased first letter to the position of the first option that
                // starts with it. For example, the options "adidas", "Asics" and "Nike" give {A=0,
                // N=2} and sectionNames [A, N]. Every option name must be non-empty for
                // substring(0, 1) to work.
                sectionIndex = new LinkedHashMap<>();
                for (int i = 0; i < options.size(); i++) {

                    String first = options.get(i).getOptionName().substring(0, 1).toUpperCase();
                    if (!sectionIndex.containsKey(first)) {
                        sectionIndex.put(first, i);
                    }
                }

                Set<String> sectionLetters = sectionIndex.keySet();
                List<String> sectionList = new ArrayList<>(sectionLetters);
                // The names are sorted alphabetically, regardless of the map's insertion order, so
                // section i is the letter in sorted position i.
                Collections.sort(sectionList);
                sectionNames = new String[sectionList.size()];
                sectionList.toArray(sectionNames);
            }
        }

        @Override
        public int getPositionForSection(int section) {
            // Returns the first position of the section's letter; in the example above, section 1
            // gives 2.
            return sectionIndex == null ? 0 : sectionIndex.get(sectionNames[section]);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return sectionNames;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView = super.getView(position, convertView, parent);

            if (sectionIndex != null) {
                FilterOption item = SFFilterListFragment.this.options.get(position);
                String title = item.getOptionName().substring(0, 1).toUpperCase();
                Integer index = sectionIndex.get(title);
                // A row shows the letter header only when it is the first option with that letter:
                // with {A=0, N=2}, rows 0 and 2 show headers and row 1 does not. The else branch
                // hides a header that a recycled view may still show.
                if (index == position) {
                    resultView.findViewById(R.id.section_title_layout).setVisibility(View.VISIBLE);
                    TextView sectionTitle = resultView.findViewById(R.id.section_title);
                    sectionTitle.setText(title);
                } else {
                    resultView.findViewById(R.id.section_title_layout).setVisibility(View.GONE);
                }
            }

            // Forwards a tap on the whole row to the list's item click listener, so it takes the
            // same toggle path that onViewCreated set up.
            resultView.setOnClickListener(view -> {
                //noinspection ConstantConditions
                listView.getOnItemClickListener().onItemClick(listView, view, position, position);
            });

            return resultView;
        }

    }

    /**
     * Lists the remote criterion's values; each row shows a title, a localised item count and a
     * checkbox whose state comes from remoteFilters.
     */
    public class ValuesAdapter extends BaseAdapter {

        public List<SFFilterCriterion.Value> items;

        public ValuesAdapter(List<SFFilterCriterion.Value> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty list.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // View holder pattern
            ViewHolder holder;
            // Inflates the row and looks up its child views only for a new row; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(getFilterFragment().getListRowLayout(), parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.row_filter_list_fragment_title);
                holder.countView = (TextView) convertView.findViewById(R.id.row_filter_list_fragment_count);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.row_filter_list_fragment_checkbox);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setOnClickListener(view -> {
                //noinspection ConstantConditions
                listView.getOnItemClickListener().onItemClick(listView, view, position, position);
            });

            // Populate view
            SFFilterCriterion.Value value = items.get(position);
            holder.titleView.setText(value.getTitle());

            // For example, a value with 12 items shows the SFFilterListCount string with {COUNT}
            // replaced by 12.
            holder.countView.setText(LocalisedStrings.string("SFFilterListCount").replace("{COUNT}", String.valueOf(value.getNumberOfItems())));

            // The check state is recomputed on every bind, so invalidateViews after a tap updates
            // it; when remoteFilters is null, every box is unchecked.
            if (remoteFilters != null) {
                holder.checkBox.setChecked(remoteFilters.keyHasFilterValue(criterion.getLabel(), value.getFilterValue()));
            } else {
                holder.checkBox.setChecked(false);
            }

            return convertView;
        }

        /**
         * View holder pattern.
         */
        public class ViewHolder {
            public TextView titleView;
            public TextView countView;
            public CheckBox checkBox;
        }
    }
}
