/*
 * Shows the options of one list-type criterion as a checkable list and edits the selection held in
 * the same FilterManager that FilterFragment uses. The manager is borrowed from the FilterFragment
 * found under the tag "FILTER_FRAGMENT", so that fragment must already be in the activity with a
 * manager built. Options arrive through the onMatchingFilterResultsCalculated callback after
 * getMatchingResults is called in onViewCreated. Row and checkbox taps toggle selections, and
 * leaving the screen re-runs filtering in onPause.
 */
package com.cyrolor.framework.nnfilters.filters;

import app.lib.framework.core.localisation.LocalisedStrings;
import app.lib.framework.filters.ViewIds;
import app.lib.framework.filters.manager.FilterManager;
import app.lib.framework.filters.manager.listeners.FilterOptionsListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import java.util.List;

public class FilterListFragment extends Fragment implements FilterOptionsListener
{
    public View clearButton, applyButton;
    public ListView listView;
    public FilterCriterion criterion;
    public List<FilterOption> options;
    public RelativeLayout progressLayout;
    public FilterManager filterManager;
    /**
     * When true, onPause skips re-running the filter.
     */
    public boolean suppressFilterOnPause;

    /**
     * The manager is looked up lazily and cached once found non-null. While FilterFragment has no
     * manager yet, this keeps returning null and looks again on the next call.
     */
    public FilterManager getFilterListManager()
    {
        if (filterManager == null)
        {
            FilterFragment filterFragment = getFilterFragment();
            if (filterFragment != null && filterFragment.filterManager != null)
            {
                filterManager = filterFragment.filterManager;
            }
        }

        return filterManager;
    }

    public FilterFragment getFilterFragment()
    {
        // This requires an attached activity and a FilterFragment added under the tag
        // "FILTER_FRAGMENT". A fragment under that tag of any other type fails the cast.
        return (FilterFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FILTER_FRAGMENT");
    }

    //region: Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the criterion that FilterFragment.getFilterListFragment stored under
        // "FILTER_CRITERION". There is no null check on the arguments.
        criterion = (FilterCriterion) getArguments().getSerializable("FILTER_CRITERION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout comes from FilterFragment's getter, so a subclass override there also changes
        // this screen.
        View view = inflater.inflate(getFilterFragment().getListContentView(), container, false);

        listView = view.findViewById(ViewIds.filter_list_fragment_listview);
        progressLayout = view.findViewById(ViewIds.filter_list_fragment_progress_layout);
        applyButton = view.findViewById(ViewIds.filter_list_fragment_apply_button);
        clearButton = view.findViewById(ViewIds.filter_list_fragment_clear_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // This starts the options lookup with this fragment as the listener. The list stays empty,
        // with the progress layout showing, until the results callback runs.
        getFilterListManager().getMatchingResults(criterion, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                FilterOption filter = (FilterOption) listView.getAdapter().getItem(position);

                if (getFilterListManager() != null)
                {
                    // The tapped option is wrapped as a FilterSelected for this criterion. An
                    // existing match is removed, otherwise it is added, so each tap flips it.
                    if (getFilterListManager().isFilterAdded(new FilterSelected(filter, criterion)))
                    {
                        getFilterListManager().removeFilterWithOption(new FilterSelected(filter, criterion));
                    }
                    else
                    {
                        getFilterListManager().addSelectedFilter(new FilterSelected(filter, criterion));
                    }

                    // The redraw makes every visible row re-read isFilterAdded, so checkboxes
                    // follow the new selection without rebuilding the adapter.
                    listView.invalidateViews();
                }
            }
        });



        if (applyButton != null)
        {
            applyButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    getFilterListManager().applyFilter();
                }
            });
        }


        if (clearButton != null)
        {
            clearButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Clearing removes only this criterion's filters, by short key name, and
                    // leaves other criteria untouched. Filtering re-runs later, in onPause.
                    getFilterListManager().removeFiltersWithKey(criterion.getShortKeyName());
                    listView.invalidateViews();
                }
            });
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The selection edits made on this screen are pushed through filtering when it is left,
        // unless suppressFilterOnPause is set.
        if (getFilterListManager() != null && !suppressFilterOnPause)
        {
            getFilterListManager().filterList(true, null);
        }
    }
    //endregion


    @Override
    public void onMatchingFilterResultsCalculated(List<FilterOption> options)
    {
        // Keeps the options, hides the loading overlay and replaces the adapter with the new
        // results.
        this.options = options;
        progressLayout.setVisibility(View.GONE);
        listView.setAdapter(new FilterOptionAdapter(options));
    }

    public class FilterOptionAdapter extends BaseAdapter
    {
        public List<FilterOption> options;
        public LayoutInflater inflater;

        public FilterOptionAdapter(List<FilterOption> options)
        {
            this.options = options;
        }

        @Override
        public int getCount()
        {
            return options.size();
        }

        @Override
        public Object getItem(int position)
        {
            return options.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so selection works by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;

            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());

            // The holder is created with the inflated row and stored in its tag, so recycled rows
            // skip the view lookups.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(getFilterFragment().getListRowLayout(), parent, false);
                holder.titleView = convertView.findViewById(ViewIds.row_filter_list_fragment_title);
                holder.countView = convertView.findViewById(ViewIds.row_filter_list_fragment_count);
                holder.checkBox = convertView.findViewById(ViewIds.row_filter_list_fragment_checkbox);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // A checkbox tap is forwarded to the list's item click listener with this position, so
            // it toggles the same way as a row tap. The listener is replaced on each bind because
            // the position changes when a row is recycled.
            holder.checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listView.getOnItemClickListener().onItemClick(listView, v, position, position);
                }
            });

            FilterOption option = options.get(position);
            holder.titleView.setText(option.getOptionName());

            // The format string must contain "{COUNT}", which is replaced by the option count.
            // Example: with the default "({COUNT})" and a count of 12, the row shows "(12)".
            String countTextFinal = LocalisedStrings.string("FilterOptionsCountFormat", "({COUNT})"); // Set a default incase not yet localised
            countTextFinal = countTextFinal.replace("{COUNT}", String.valueOf(option.getOptionCount()));
            holder.countView.setText(countTextFinal);

            // With no manager available, the checkbox keeps whatever state the recycled view last
            // had.
            if (getFilterListManager() != null)
            {
                holder.checkBox.setChecked(getFilterListManager().isFilterAdded(new FilterSelected(option, criterion)));
            }

            return convertView;
        }

        public class ViewHolder
        {
            public TextView titleView;
            public TextView countView;
            public CheckBox checkBox;
        }
    }
}
