/*
 * Shows the top-level filter screen: a list with one row per filter criterion, a results count,
 * and clear/apply buttons, all driven by a shared FilterManager. The manager is built by
 * loadFilterManager only once both onAttach and onViewCreated have run, whichever comes second,
 * because it needs both the host activity's FiltersInterface and the view. When recalculation
 * completes, onCalculateFiltersComplete rebuilds the adapter and the count. Tapping a LIST or
 * RANGE row pushes a FilterListFragment or FilterRangeFragment into this fragment's parent
 * container. Tapping a BOOLEAN row toggles a filter in place and re-runs filtering.
 */
package com.cyrolor.framework.nnfilters.filters;

import app.lib.framework.filters.Layouts;
import app.lib.framework.filters.ViewIds;
import app.lib.framework.filters.manager.FilterManager;
import app.lib.framework.filters.manager.listeners.FilterCalculationListener;
import app.lib.framework.filters.manager.listeners.FiltersInterface;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterDefinition;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

import java.util.ArrayList;
import java.util.List;

import v.l.a.a_2;
import v.l.a.o_2;

public class FilterFragment extends Fragment implements FilterCalculationListener
{
    /**
     * Stays null until loadFilterManager runs, and is reset to null on detach and destroy. Code
     * that uses it from click or text listeners assumes it has been created by then.
     */
    public FilterManager filterManager;
    /**
     * Each flag is set by its own lifecycle callback (onViewCreated, onAttach), and the later
     * callback sees the other flag and triggers loadFilterManager.
     */
    public boolean viewCreated, attached;

    /**
     * Filled from the fragment arguments in onCreate. A URL is used only when filterDefinition is
     * null.
     */
    public String filterUrl;
    public FilterDefinition filterDefinition;
    public boolean overrideLocalFilters;
    /**
     * The host activity, cast in onAttach. It is handed to the FilterManager constructor, and the
     * clear button also reaches it through filterManager.filtersInterface.
     */
    public FiltersInterface filterInterface;

    public ListView filterListView;
    public TextView countText;
    public RelativeLayout progressLayout;
    public View clearButton, applyButton;


    /**
     * These layout getters are public so a subclass can swap layouts. FilterListFragment also
     * reads getListContentView and getListRowLayout from this fragment, so overrides here reach
     * the list screen too.
     */
    public int getSearchRowLayout() { return Layouts.row_filter_search; }
    public int getMainListRowLayout() { return Layouts.row_filter_fragment; }
    public int getMainRangeRowLayout() { return Layouts.row_filter_fragment; }
    public int getBooleanRowLayout() { return Layouts.row_filter_boolean; }

    public int getMainContentView() { return Layouts.fragment_filter; }
    public int getListContentView() { return Layouts.fragment_filter_list; }
    public int getRangeContentView() { return Layouts.fragment_filter_range; }

    public int getListRowLayout() { return Layouts.row_fragment_filter_list; }
    public int getRangeRowLayout() { return Layouts.row_range_filter_fragment; }

    /**
     * The criterion goes in under "FILTER_CRITERION", the key FilterListFragment.onCreate reads
     * back. It must therefore be Serializable.
     */
    public FilterListFragment getFilterListFragment(FilterCriterion criterion)
    {
        FilterListFragment fragment = new FilterListFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER_CRITERION", criterion);

        fragment.setArguments(args);

        return fragment;
    }

    public FilterRangeFragment getFilterRangeFragment(FilterCriterion criterion)
    {
        FilterRangeFragment fragment = new FilterRangeFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER_CRITERION", criterion);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the FilterManager from filterDefinition when one was passed, otherwise from
     * filterUrl. With a view present, construction is posted 100 ms later on the view, so
     * filterManager is still null right after this call returns. Without a view it is built
     * immediately.
     */
    public void loadFilterManager()
    {
        // When the view exists, the manager is created after a short delay.
        if (getView() != null)
        {
            getView().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (filterDefinition != null)
                    {
                        // This fragment goes in as the FilterCalculationListener, alongside the
                        // activity's FiltersInterface.
                        filterManager = new FilterManager(filterDefinition, FilterFragment.this, filterInterface);
                    }
                    else
                    {
                        filterManager = new FilterManager(filterUrl, FilterFragment.this, filterInterface);
                    }
                }
            }, 100);
        }
        else
        {
            if (filterDefinition != null)
            {
                filterManager = new FilterManager(filterDefinition, FilterFragment.this, filterInterface);
            }
            else
            {
                filterManager = new FilterManager(filterUrl, FilterFragment.this, filterInterface);
            }
        }
    }

    //region: Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Missing arguments give an empty URL, a null definition and no override. This combination
        // is rejected just below.
        filterUrl = getArguments() != null ? getArguments().getString("FILTER_URL", "") : "";
        filterDefinition = getArguments() != null ? (FilterDefinition) getArguments().getSerializable("FILTER_DEFINITION") : null;
        overrideLocalFilters = getArguments() != null ? getArguments().getBoolean("OverrideLocalFiltersIntent") : false;

        // The fragment needs at least one source: a non-empty URL, a definition, or the override
        // flag. Example: arguments holding only "FILTER_URL" = "" and nothing else throw here.
        if (TextUtils.isEmpty(filterUrl) && filterDefinition == null && !overrideLocalFilters)
        {
            throw new IllegalArgumentException("Need to pass a URL or a filter def to use Filter Fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Layout ids come from the overridable getters, and the views are looked up by fixed
        // ViewIds. A subclass layout must keep those ids, or the fields stay null.
        View view = inflater.inflate(getMainContentView(), container, false);

        filterListView = view.findViewById(ViewIds.filter_fragment_listview);
        countText = view.findViewById(ViewIds.filter_fragment_count);
        progressLayout = view.findViewById(ViewIds.filter_progress_layout);
        clearButton = view.findViewById(ViewIds.filter_fragment_clear_button);
        applyButton = view.findViewById(ViewIds.filter_fragment_apply_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons are optional, so a custom layout may leave either one out.
        if (clearButton != null)
        {
            clearButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Reset the selection, restore the full list and recalculate.
                    filterManager.filtersInterface.resetSelectedFilters();
                    // The working list is restored from a clone of the backup, which keeps the
                    // backup as a separate list that later filtering cannot shrink. The selection
                    // reset comes first so that calculateFilters runs with no active filters.
                    filterManager.filterableList = (ArrayList) filterManager.getFilterableListBackUp().clone();
                    filterManager.calculateFilters();
                }
            });
        }

        if (applyButton != null)
        {
            applyButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    filterManager.applyFilter();
                }
            });
        }

        // The flag is set after the listeners are wired. If onAttach already ran, the manager is
        // loaded now; otherwise onAttach will do it.
        viewCreated = true;

        if (attached)
        {
            loadFilterManager();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement FiltersInterface. A failed cast is rethrown with
            // the activity named in the message.
            filterInterface = (FiltersInterface) activity;
            attached = true;

            // This covers the case where the view already exists before attach, so the manager is
            // still built exactly when both conditions hold.
            if (viewCreated)
            {
                loadFilterManager();
            }
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement FiltersInterface");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Both references are dropped so the fragment no longer holds the activity or its manager
        // after detaching. onDestroy repeats this for a fragment destroyed without a separate
        // detach.
        this.filterInterface = null;
        this.filterManager = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.filterInterface = null;
        this.filterManager = null;
    }
    //endregion


    @Override
    public void onCalculateFiltersComplete(List<FilterCriterion> criteria)
    {
        // The adapter is rebuilt from scratch on each completed calculation, then the loading
        // overlay is hidden and the count refreshed.
        setUpAdapter(criteria);
        progressLayout.setVisibility(View.GONE);
        setCountText();
    }

    public void setCountText()
    {
        if (countText != null && filterManager != null)
        {
            // The count reads the working list against the full backup list. Example: 3 items left
            // out of 10 shows "3 of 10 items found".
            countText.setText(filterManager.getFilterableList().size() + " of " + filterManager.getFilterableListBackUp().size() + " items found");
        }
    }

    public void setUpAdapter(List<FilterCriterion> criteria)
    {
        FilterCriteriaAdapter adapter = new FilterCriteriaAdapter(criteria);
        filterListView.setAdapter(adapter);
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                FilterCriterion criterion = (FilterCriterion) filterListView.getAdapter().getItem(position);
                // Disabled criteria are dimmed in getView and do nothing when tapped.
                if (!criterion.isEnabled()) return;

                // SEARCH rows, and any other type, fall through with no action, because their
                // input is handled by the row's EditText.
                switch (criterion.getType())
                {
                    case "LIST":
                    {
                        o_2 transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // The sub-fragment goes into the container id of this fragment's parent
                        // view, so it takes this screen's place and uses a tag that identifies it.
                        int containerId = ((ViewGroup)getView().getParent()).getId();
                        FilterListFragment frag = getFilterListFragment(criterion);
                        a_2 record = (a_2) transaction;
                        record.a(containerId, frag, "FILTER_LIST_FRAGMENT", 1);
                        record.addToBackStack(null);
                        record.commitAllowingStateLoss();
                    }
                    break;

                    case "RANGE":
                    {
                        o_2 transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        int containerId = ((ViewGroup)getView().getParent()).getId();
                        FilterRangeFragment frag = getFilterRangeFragment(criterion);
                        a_2 record = (a_2) transaction;
                        record.a(containerId, frag, "FILTER_RANGE_FRAGMENT", 1);
                        record.addToBackStack(null);
                        record.commitAllowingStateLoss();
                    }
                    break;

                    case "BOOLEAN":
                    {
                        // The same key and fixed value "1" are used for the check and for the add
                        // or remove, so each tap flips the filter between present and absent.
                        boolean filterOn = filterManager.isFilterAdded(new FilterSelected(criterion.getKey(), "1", criterion));
                        if (filterOn)
                        {
                            filterManager.removeFilterWithOption(new FilterSelected(criterion.getKey(), "1", criterion));
                        }
                        else
                        {
                            filterManager.addSelectedFilter(new FilterSelected(criterion.getKey(), "1", criterion));
                        }

                        // Filtering re-runs immediately after the toggle, unlike LIST and RANGE,
                        // which re-run from their own screens.
                        filterManager.filterList(true, null);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Maps each criterion to a row layout by type and fills the row from the manager's current
     * selections. Because it reads filterManager directly, it assumes the manager exists while
     * rows are drawn.
     */
    public class FilterCriteriaAdapter extends BaseAdapter
    {
        public List<FilterCriterion> criteria;
        public LayoutInflater inflater;

        public FilterCriteriaAdapter(List<FilterCriterion> criteria)
        {
            this.criteria = criteria;
        }

        @Override
        public int getCount()
        {
            return criteria.size();
        }

        @Override
        public Object getItem(int position)
        {
            return criteria.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so code using this adapter should go by position, not id.
            return 0;
        }

        @Override
        public int getViewTypeCount()
        {
            // ListView needs every view type to lie in 0 to count-1. The types used here are 1 to
            // 4, so a count of 5 covers them, and slot 0 is never used.
            return 5;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Unknown types are treated as LIST (2), so they get the list row layout and its
            // comma-joined summary.
            String type = criteria.get(position).getType();
            switch (type)
            {
                case "SEARCH":
                    return 1;

                case "LIST":
                    return 2;

                case "RANGE":
                    return 3;

                case "BOOLEAN":
                    return 4;

                default:
                    return 2;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());

            // Recycled views come from rows of the same view type, so the layout only needs
            // inflating when none is supplied. Every type returned maps to one of the four cases.
            if (convertView == null)
            {
                switch (getItemViewType(position))
                {
                    case 1:
                        convertView = inflater.inflate(getSearchRowLayout(), parent, false);
                        break;

                    case 2:
                        convertView = inflater.inflate(getMainListRowLayout(), parent, false);
                        break;

                    case 3:
                        convertView = inflater.inflate(getMainRangeRowLayout(), parent, false);
                        break;

                    case 4:
                        convertView = inflater.inflate(getBooleanRowLayout(), parent, false);
                        break;
                }
            }

            TextView textView = convertView.findViewById(ViewIds.filter_title_textview);
            TextView selectedOptionsTextView = convertView.findViewById(ViewIds.filter_selected_options_textview);
            final FilterCriterion criterion = criteria.get(position);

            // Alpha is always set in both branches because a recycled row may carry the previous
            // row's dimming.
            if (!criterion.isEnabled())
            {
                convertView.setAlpha(0.5f);
            }
            else
            {
                convertView.setAlpha(1f);
            }

            switch (getItemViewType(position))
            {
                case 1:
                    // Search rows stay fully opaque even when their criterion is disabled.
                    convertView.setAlpha(1f);
                    EditText editText = convertView.findViewById(ViewIds.filter_search_edittext);
                    // The current watcher is stored in the EditText's tag so a recycled field can
                    // drop the watcher bound to its previous criterion. Without this step,
                    // watchers would pile up and write to old keys.
                    if (editText.getTag() instanceof TextWatcher)
                    {
                        editText.removeTextChangedListener((TextWatcher) editText.getTag());
                    }
                    TextWatcher watcher = new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                            // Only non-empty text replaces this key's selection, so clearing the
                            // field leaves the earlier value in place. Typing also changes the
                            // selection without re-running filtering; that waits for the editor
                            // action or another trigger.
                            if (charSequence.length() > 0)
                            {
                                filterManager.removeFiltersWithKey(criterion.getShortKeyName());
                                filterManager.addSelectedFilter(new FilterSelected(criterion.getShortKeyName(), charSequence.toString(), criterion));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable)
                        {

                        }
                    };
                    editText.addTextChangedListener(watcher);
                    editText.setTag(watcher);

                    editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
                    {
                        @Override
                        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
                        {
                            filterManager.removeFiltersWithKey(criterion.getShortKeyName());
                            filterManager.addSelectedFilter(new FilterSelected(criterion.getShortKeyName(), textView.getText().toString(), criterion));
                            filterManager.filterList(true, null);
                            // Returning false leaves the action unconsumed, so the default
                            // handling for the key, such as closing the keyboard, still happens.
                            return false;
                        }
                    });

                    // Names are concatenated with no separator. Example: one selected filter named
                    // "shoes" fills the field with "shoes".
                    StringBuilder builder = new StringBuilder();
                    List<FilterSelected> selected = filterManager.getFiltersSelectedForKey(criterion.getShortKeyName());
                    for (FilterSelected filter : selected)
                    {
                        builder.append(filter.getName());
                    }
                    // setText fires the watcher just attached. For non-empty text, that removes
                    // this key's filters and adds one holding the same text.
                    editText.setText(builder.toString());

                    break;

                case 2:
                {
                    builder = new StringBuilder();
                    selected = filterManager.getFiltersSelectedForKey(criterion.getShortKeyName());
                    // Names are joined with ", " between them but not after the last one. Example:
                    // selections "Red" and "Blue" give "Red, Blue"; none gives the criterion's
                    // no-selection text.
                    for (int i = 0; i < selected.size(); i++)
                    {
                        builder.append(selected.get(i).getName());

                        if (i != selected.size() -1)
                        {
                            builder.append(", ");
                        }
                    }

                    if (TextUtils.isEmpty(builder.toString()))
                    {
                        selectedOptionsTextView.setText(criterion.getNoSelectionText());
                    }
                    else
                    {
                        selectedOptionsTextView.setText(builder.toString());
                    }
                }
                break;

                case 3:
                {
                    builder = new StringBuilder();
                    selected = filterManager.getFiltersSelectedForKey(criterion.getShortKeyName());
                    for (int i = 0; i < selected.size(); i++)
                    {
                        builder.append(selected.get(i).getName());

                        if (i != selected.size() -1)
                        {
                            builder.append(", ");
                        }
                    }

                    if (TextUtils.isEmpty(builder.toString()))
                    {
                        selectedOptionsTextView.setText(criterion.getNoSelectionText());
                    }
                    else
                    {
                        selectedOptionsTextView.setText(builder.toString());
                    }
                }
                break;

                case 4:
                    CheckBox cb = convertView.findViewById(ViewIds.filter_boolean_checkbox);
                    // The checkbox is checked when any filter is selected under the criterion's
                    // short key name.
                    cb.setChecked(filterManager.getFiltersSelectedForKey(criterion.getShortKeyName()).size() > 0 ? true : false);
                    break;
            }

            // The title is set last for every row type, so recycled rows always show their own
            // criterion's label.
            textView.setText(criterion.getLabel());

            return convertView;
        }
    }
}
