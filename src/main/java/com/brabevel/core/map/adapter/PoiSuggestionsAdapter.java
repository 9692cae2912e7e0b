/*
 * Supplies POI groups as list rows for a suggestions view and narrows them by search text. The
 * constructor subscribes to the POI manager so that each POI update replaces the list on the main
 * thread, then seeds the list from all POIs. Filtering asks the POI manager to search and
 * publishes the matching groups. The list is swapped under the adapter's lock, which getCount and
 * getItem also take.
 */
package com.brabevel.core.map.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.management.PoiManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.poi.models.PoiContainer;
import com.brabevel.core.poi.models.PoiGroup;

import java.util.ArrayList;
import java.util.List;

public class PoiSuggestionsAdapter extends BaseAdapter implements Filterable
{
    public final PoiManager poiManager;
    public List<PoiGroup> results = new ArrayList<>();
    public PoiContainer poiContainer;
    public Context mContext;

    public PoiSuggestionsAdapter(Context context)
    {
        mContext = context;
        // When no manager is available the adapter keeps an empty list and registers no listener.
        poiManager = Pointr.getPointr().getPoiManager();

        if (poiManager == null)
        {
            Plog.e("Cannot reach PoiManager");
            return;
        }

        //listen for onPoiUpdate to update the adapter list
        poiManager.addListener(new PoiManager.Listener()
        {
            @Override
            public void onPoiUpdated()
            {
                // The whole list is reloaded on every update, which also replaces any search
                // results on screen.
                PoiContainer newPoiContainer = poiManager.getAllPoi();

                // POI updates may come on a worker thread; the list is replaced and its observers told
                // on the main thread.
                if (newPoiContainer != null)
                    new Handler(Looper.getMainLooper()).post(() -> {
                        synchronized (PoiSuggestionsAdapter.this)
                        {
                            results = newPoiContainer.getPoiGroupList();
                        }
                        notifyDataSetChanged();
                    });
            }

            @Override
            public void onTriggerPoiEntered(Poi poi)
            {

            }

            @Override
            public void onTriggerPoiExited(Poi poi)
            {

            }
        });

        //get the all container's contents
        PoiContainer container = poiManager.getAllPoi();
        if (container != null)
        {
            synchronized (PoiSuggestionsAdapter.this)
            {
                results = container.getPoiGroupList();
            }
        }

    }


    @Override
    public synchronized int getCount()
    {
        return results.size();
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            public FilterResults performFiltering(CharSequence constraint)
            {
                // Android runs this on a worker thread; a null constraint, or a search that
                // returns no container, yields an empty result with count 0.
                FilterResults filterResults = new FilterResults();
                if (constraint != null)
                {

                    // The returned container is also kept in the poiContainer field.
                    poiContainer = poiManager.searchPoi(constraint.toString());
                    if (poiContainer != null)
                    {


                        List<PoiGroup> poiGroups = poiContainer.getPoiGroupList();

                        filterResults.values = poiGroups;
                        filterResults.count = poiGroups.size();
                    }


                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results)
            {
                // An empty result keeps the previous list and only tells observers that the data
                // is invalid.
                if (results != null && results.count > 0)
                {
                    PoiSuggestionsAdapter.this.results = (List<PoiGroup>) results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public synchronized PoiGroup getItem(int i)
    {
        return results.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row position doubles as the id, so an id can point at a different group after the
        // list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A recycled row is reused; a new one is inflated with the parent's layout parameters but
        // not attached, since the list view adds the row itself.
        if (view == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.list_item_poi, viewGroup, false);
        }

        ((TextView)view.findViewById(R.id.poi_name)).setText(getItem(i).getName());
        ((TextView)view.findViewById(R.id.poi_description)).setText(getItem(i).getDescription());

        return view;
    }
}
