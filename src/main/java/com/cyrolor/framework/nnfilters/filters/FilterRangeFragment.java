/*
 * Shows the options of one range filter criterion as a checkbox list. Each row toggles whether
 * that range is selected in a shared FilterListManager, and separate buttons apply or clear the
 * selection. The criterion comes from the fragment arguments, while the manager and layouts come
 * from the FilterFragment found by the tag FILTER_FRAGMENT. When the view is created it requests
 * matching results with itself as callback, and each pause asks the manager to filter the list.
 */
package com.cyrolor.framework.nnfilters.filters;

import shared.filters.core.lib.ViewIds;
import shared.filters.core.lib.manager.FilterListManager;
import shared.filters.core.lib.manager.callback.MatchingResultsCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterRange;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import java.util.ArrayList;

/**
 * Handles range type filters, has explicit apply and clear buttons.
 */
public class FilterRangeFragment extends Fragment implements MatchingResultsCallback {

    /**
     * May be null if the layout lacks this view, so the click handler is attached only when it is
     * found.
     */
    public View applyButton;

    //---------------------------------------
    // Fields
    //---------------------------------------

    public View clearButton;

    /**
     * Read from the FILTER_CRITERION argument in onCreate, and paired with each range to build
     * FilterSelected keys.
     */
    public FilterCriterion filterCriterion;

    public FilterListManager filterListManager;

    public ListView listView;

    public RelativeLayout progressLayout;

    public ArrayList<FilterRange> ranges;

    public FilterFragment getFilterFragment() {
        // Needs an attached activity; returns null if no fragment carries the tag.
        return ((FilterFragment) this.getActivity().getSupportFragmentManager().findFragmentByTag("FILTER_FRAGMENT"));
    }

    //---------------------------------------
    // Public
    //---------------------------------------

    public FilterListManager getFilterListManager() {
        // Cached after the first non-null lookup, and retried while the host fragment or its
        // manager is absent, so it may return null.
        if (this.filterListManager == null) {
            FilterFragment filterFragment = getFilterFragment();
            if (filterFragment != null) {
                FilterListManager fm = filterFragment.filterListManager;
                if (fm != null) {
                    this.filterListManager = fm;
                }
            }
        }
        return this.filterListManager;
    }

    //---------------------------------------
    // Fragment lifecycle
    //---------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // The arguments must hold a serializable FILTER_CRITERION; if the arguments are missing,
        // this line throws.
        filterCriterion = (FilterCriterion) this.getArguments().getSerializable("FILTER_CRITERION");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the host fragment, so that fragment must already be present;
        // onViewCreated uses listView without a null check.
        View rootView = inflater.inflate(getFilterFragment().getRangeContentView(), container, false);
        this.listView = (ListView) rootView.findViewById(ViewIds.filter_range_fragment_listview);
        this.progressLayout = (RelativeLayout) rootView.findViewById(ViewIds.filter_range_fragment_progress_layout);
        this.applyButton = rootView.findViewById(ViewIds.filter_range_fragment_apply_button);
        this.clearButton = rootView.findViewById(ViewIds.filter_range_fragment_clear_button);
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so leaving this screen triggers filtering even without pressing
        // apply.
        getFilterListManager().filterList(true, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getFilterListManager().getMatchingResultsForRange(this.filterCriterion, this);
        this.listView.setOnItemClickListener(new RangeItemClickListener(this));

        if (applyButton != null) {
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFilterListManager().applyFilter();

                }
            });
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes every selected filter that shares this criterion's short key, then
                    // redraws the rows so the checkboxes show the cleared state.
                    getFilterListManager().removeFiltersWithKey(filterCriterion.getShortKeyName());
                    listView.invalidateViews();
                }
            });
        }
    }

    //---------------------------------------
    // Inner Classes
    //---------------------------------------

    public class RangeAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<FilterRange> ranges;

        public RangeAdapter(ArrayList<FilterRange> ranges, RangeItemClickListener rangeItemClickListener) {
            this.ranges = ranges;
        }

        @Override
        public int getCount() {
            return this.ranges.size();
        }

        @Override
        public Object getItem(int position) {
            return this.ranges.get(position);
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            // Created from the first parent's context and reused for later rows.
            if (this.inflater == null) this.inflater = LayoutInflater.from(parent.getContext());

            RangeViewHolder holder;
            // View-holder reuse: new rows store their title and checkbox in the tag, and recycled
            // rows read them back.
            if (row == null) {
                holder = new RangeViewHolder(null);
                row = inflater.inflate(getFilterFragment().getRangeRowLayout(), parent, false);
                holder.titleView = (TextView) row.findViewById(ViewIds.row_filter_range_fragment_title);
                holder.checkBox = (CheckBox) row.findViewById(ViewIds.row_filter_range_fragment_checkbox);
                row.setTag(holder);
            } else {
                holder = (RangeViewHolder) row.getTag();
            }

            // The checkbox takes its own clicks, so it forwards them to the list's item listener
            // with this position, giving the same toggle as tapping the row. It is rebound each
            // time because recycled rows change position.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.getOnItemClickListener().onItemClick(listView, v, position, position);
                }
            });

            FilterRange range = this.ranges.get(position);
            holder.titleView.setText(FilterRange.calculateRangeName(range, filterCriterion));
            if (getFilterListManager() != null) {
                // The checked state is recomputed from the manager on every bind; the row does not
                // store it.
                holder.checkBox.setChecked(getFilterListManager().isFilterAdded(new FilterSelected(range, filterCriterion)));
            }

            return row;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so click handling relies on position.
            return 0L;
        }

        public class RangeViewHolder {
            public TextView titleView;
            public CheckBox checkBox;

            /**
             * The listener argument is ignored.
             */
            public RangeViewHolder(RangeItemClickListener rangeItemClickListener) {
            }
        }
    }
}
