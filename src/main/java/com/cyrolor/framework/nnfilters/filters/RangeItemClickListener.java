/*
 * Toggles the tapped range in the fragment's filter manager, removing it if already selected and
 * adding it otherwise, then redraws the list so the checkboxes match.
 */
package com.cyrolor.framework.nnfilters.filters;

import android.view.View;
import android.widget.AdapterView;

import com.cyrolor.framework.nnfilters.filters.model.FilterRange;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;

public class RangeItemClickListener implements AdapterView.OnItemClickListener {

    public final FilterRangeFragment rangeFragment;

    public RangeItemClickListener(FilterRangeFragment filterRangeFragment) {
        this.rangeFragment = filterRangeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {

        // Reads the item by position, so the list's adapter must hold FilterRange objects; the
        // fragment's checkbox forwarding passes the same position.
        FilterRange range = (FilterRange) this.rangeFragment.listView.getAdapter().getItem(pos);

        if (rangeFragment.getFilterListManager() != null) {
        	if (rangeFragment.getFilterListManager().isFilterAdded(new FilterSelected(range, rangeFragment.filterCriterion))) {
        		rangeFragment.getFilterListManager().removeFilterWithOption(new FilterSelected(range, rangeFragment.filterCriterion));
        	} else {
                rangeFragment.getFilterListManager().addSelectedFilter(new FilterSelected(range, rangeFragment.filterCriterion));
            }
            rangeFragment.listView.invalidateViews();
        }
    }
}
