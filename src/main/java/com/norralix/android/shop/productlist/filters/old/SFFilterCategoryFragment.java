/*
 * Shows one category filter level as a list and lets the user pick categories in one of two modes,
 * chosen by the inherited remote flag. In local mode, row clicks toggle FilterSelected entries in
 * the filter list manager, and the apply button adds parent-category options before applying. In
 * remote mode, a click stores the chosen value as the only selection for the criterion label. The
 * list is then refetched through a search or product list request, and the host's new SFCATEGORY
 * criterion rebuilds it. OptionAdapter and ValueAdapter draw rows through the shared ViewHolder
 * and route row clicks into the list view's item click listener.
 */
package com.norralix.android.shop.productlist.filters.old;

import app.util2.DisplayUtils;
import com.cyrolor.framework.core.utils.Prefs;
import com.cyrolor.framework.network.api.ItemListResponseListener;
import com.norralix.android.NetworkRequest;
import com.norralix.android.network.ResponseCallback;
import com.norralix.android.search.SearchManager;
import com.norralix.android.shop.productlist.filters.RemoteFilterRegistry;
import com.norralix.android.shop.productlist.filters.RemoteFilterSelection;
import com.norralix.android.shop.productlist.filters.callbacks.FilterResultsListener;
import com.norralix.android.shop.productlist.filters.callbacks.RemoteFilterHost;
import com.norralix.android.utils.views.ViewUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion;
import com.cyrolor.framework.nnfilters.filters.model.FilterOption;
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected;
import com.norralix.android.R;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.search.model.SearchResult;
import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.shop.productlist.filters.model.FilterPostRequest;
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion;
import com.norralix.android.shop.productlist.filters.model.SFFilterOption;
import com.norralix.android.shop.productlist.model.ProductList;
import com.norralix.android.shop.productlist.model.RemotePlpRequest;

import java.util.ArrayList;
import java.util.List;

public class SFFilterCategoryFragment extends SFFilterListFragment implements FilterResultsListener {

   /**
    * Category whose children this level lists, set when OptionAdapter opens a child level.
    * OptionAdapter marks the row with the same option name as selected, and addParentFilters
    * returns at once while this is null.
    */
   public SFFilterOption parentOption;
   /**
    * Set in onAttach only when the context implements RemoteFilterHost, and cleared in onDetach;
    * applyRemoteCategoryFilters returns early while it is null.
    */
   public RemoteFilterHost host;

   /**
    * The criterion travels in the arguments bundle under FILTER_CRITERION, while the title is
    * written straight onto the new instance's field; parentOption stays null, so this builds a
    * top-level fragment.
    */
   public static SFFilterCategoryFragment newInstance(FilterCriterion criterion) {
      SFFilterCategoryFragment frag = new SFFilterCategoryFragment();
      Bundle args = new Bundle();
      String key = "FILTER_CRITERION";
      frag.title = criterion.getLabel();
      args.putSerializable(key, criterion);
      frag.setArguments(args);
      return frag;
   }

   @Override public void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof RemoteFilterHost) {
         host = ((RemoteFilterHost) context);
      }
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override public void onDetach() {
      super.onDetach();
      this.host = null;
   }

   /**
    * Hides the activity-wide spinner and shows this fragment's own spinner before wiring
    * listeners; which listeners get installed depends on the remote flag.
    */
   @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      if (getActivity() instanceof TelnoRa) ((TelnoRa)getActivity()).hideSpinner();
      showCategoriesSpinner();

      if (!remote) {
         // Asks the registry for matching results with this fragment as the listener, so they come
         // back through onMatchingFilterResultsCalculated.
         RemoteFilterRegistry.INSTANCE.getMatchingResults(criterion, this, getFilterListManager());

         listView.setOnItemClickListener((parent, view1, position, id) -> {
            FilterOption option = (FilterOption) listView.getAdapter().getItem(position);
            if (getFilterListManager() != null) {
               // Toggle: an option already added for this criterion is removed, otherwise it is
               // added; invalidateViews then redraws every checkbox from the manager's state.
               if (getFilterListManager().isFilterAdded(new FilterSelected(option, criterion))) {
                  getFilterListManager().removeFilterWithOption(new FilterSelected(option, criterion));
               } else {
                  getFilterListManager().addSelectedFilter(new FilterSelected(option, criterion));
               }
               listView.invalidateViews();
            }
         });

         applyButton.setOnClickListener(v -> {
            if (isAdded() && getActivity() instanceof TelnoRa) {
               ((TelnoRa)getActivity()).showSpinner();
               // Parent options are added before applyFilter so the applied set includes them.
               addParentFilters();
               getFilterListManager().applyFilter();
            }
         });

         if (clearButton != null) {
            clearButton.setOnClickListener(view12 -> {
               // Clears every selection stored under this criterion's short key, not only the
               // options visible on this level.
               getFilterListManager().removeFiltersWithKey(criterion.getShortKeyName());
               listView.invalidateViews();
            });
         }
      } else {
         hideCategoriesSpinner();

         // Rows call this listener directly, with id 0 for a row click and 1092 for the close
         // button. Both paths read the value at that position from the criterion's values, and the
         // 1092 path clamps the index to at least 0. Positions must match the adapter's list,
         // which is why handleProductList refreshes the criterion field together with the adapter.
         listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Remote mode expects the hosting activity to be a RemoteFilterActivity; the cast
            // throws otherwise.
            RemoteFilterSelection selections = ((RemoteFilterActivity)getActivity()).getSelectedRemoteFilters();
            SFFilterCriterion.Value value;
            if (id == 1092) {
               value = (SFFilterCriterion.Value) ((SFFilterCriterion)criterion).getValues().get(Math.max(position, 0));
            } else {
               value = (SFFilterCriterion.Value) ((SFFilterCriterion)criterion).getValues().get(position);
            }

            String title = criterion.getLabel();

            // Replace existing list of selections with user's latest selection
            if (selections.selections.get(title) == null) {
               ArrayList<SFFilterCriterion.Value> filterList = new ArrayList<>();
               filterList.add(value);
               selections.selections.put(title, filterList);
            } else {
               // The stored list is reused in place, so after any click the label maps to a list
               // holding just the latest value.
               ArrayList<SFFilterCriterion.Value> filterList = (ArrayList<SFFilterCriterion.Value>) selections.selections.get(title);
               filterList.clear();
               filterList.add(value);
               selections.selections.put(title, filterList);
            }

            // Refetches straight away so the list shows the categories that follow from the new
            // selection.
            applyRemoteCategoryFilters();
         });

         // Removing the label drops every remote selection for this criterion before the list is
         // refetched.
         clearButton.setOnClickListener(view13 -> {
            ((RemoteFilterActivity)getActivity()).getSelectedRemoteFilters().selections.remove(criterion.getLabel());
            applyRemoteCategoryFilters();
         });

         // Apply hands the accumulated remote selections to the activity instead of fetching here.
         applyButton.setOnClickListener(view14 -> ((RemoteFilterActivity) getActivity()).applySelectedFilters());

         listView.setAdapter(new ValueAdapter(((SFFilterCriterion)criterion).getValues()));
      }
   }

   /*
    * Selects every option under the parent category when none of its categories is selected yet,
    * and records the parent in the registry
    */
   public final void addParentFilters() {
      if (parentOption == null) return;
      boolean exists = false;
      // Checks whether any category under the selected parent is already chosen for this
      // criterion; one match is enough to skip the bulk add below.
      for (SFFilterOption option : RemoteFilterRegistry.INSTANCE.getCategoriesForSelectedFilter(parentOption)) {
         if (getFilterListManager() != null && getFilterListManager().isFilterAdded(new FilterSelected(option, criterion)))
            exists = true;
      }
      if (!exists) {
         for (SFFilterOption option : RemoteFilterRegistry.INSTANCE.getFilterOptionsForParent(parentOption.getOptionName())) {
            getFilterListManager().addSelectedFilter(new FilterSelected(option, criterion));
         }
         RemoteFilterRegistry.INSTANCE.selectedParents.add(parentOption.getOptionName());
      }
   }

   /**
    * Posts the host's current remote selections and keeps the category spinner showing until a
    * response or error arrives. Search pages go through SearchManager with the host's search term,
    * while other page types post a filters request to the remote filter option's URL. Results
    * update the host's filters and redraw the list, and failures reach handleError.
    */
   public void applyRemoteCategoryFilters() {
      if (host == null) return;
      showCategoriesSpinner();

      String term = host.getSearchTerm();

      if (host.getPlpType() == ProductListActivity.PlpType.SEARCH) {
         SearchManager.performSearch(term, new FilterPostRequest(host.getSelectedRemoteFilters().getPostFiltersMap()),
                 new ResponseCallback() {
            @Override public void onResponse(Object result) {
               SearchResult response = (SearchResult) result;
               // The fragment may have been detached while the request ran, so the callback
               // returns before touching any view.
               if (!isAdded()) return;
               hideCategoriesSpinner();

               // Both branches replace the host's filters from the response's product list and
               // redraw the list; the product-list branch does so through handleProductList.
               if (response.isProductList()) handleProductList(response.getProductList());
               else {
                  host.setRemoteFilters(response.getProductList().getFilters());
                  criterion = host.getFilterCriterionByType("SFCATEGORY");
                  refreshRemoteAdapter();
               }
            }

            @Override public void onError(Throwable t) {
               handleError(t);
            }
         });
      } else {
         NetworkRequest<ProductList> request = new NetworkRequest<>(ProductList.class);
         request.url = host.getRemoteFilterOption().getRemoteUrl();
         // The URL and body are set and the listener attached before go() sends the request.
         request.post(RemotePlpRequest.createFiltersRequest(host.getRemoteFilterOption(), host.getSelectedRemoteFilters().getPostFiltersMap()));
         request.listener = (ItemListResponseListener<ProductList>) list -> {
            if (!isAdded()) return;
            hideCategoriesSpinner();
            handleProductList(list);
         };
         request.errorListener(this::handleError);
         request.go();
      }
   }

   /**
    * Updates the criterion field as well as the adapter, so later clicks in the remote item
    * listener index into the same values the list shows.
    */
   public final void handleProductList(ProductList productList) {
      if (!isAdded()) return;

      host.setRemoteFilters(productList.getFilters());
      criterion = host.getFilterCriterionByType("SFCATEGORY");

      refreshRemoteAdapter();
   }

   /**
    * Hides the spinner before the isAdded check, so it stops even for a fragment that is no longer
    * added. Only an error with a non-empty message pops the back stack, and a null name with
    * POP_BACK_STACK_INCLUSIVE pops every entry.
    */
   public final void handleError(Throwable error) {
      hideCategoriesSpinner();
      if (!isAdded()) return;
      if (error != null && !TextUtils.isEmpty(error.getMessage()) && getFragmentManager() != null &&
              getFragmentManager().getBackStackEntryCount() > 0) getFragmentManager().popBackStack(null,
              FragmentManager.POP_BACK_STACK_INCLUSIVE);
   }

   /**
    * The spinner image's drawable must be an AnimationDrawable, or the cast throws; the same holds
    * in showCategoriesSpinner.
    */
   public void hideCategoriesSpinner() {
      AnimationDrawable spinnerAnimation = (AnimationDrawable) binding.spinnerViews.spinnerImage.getDrawable();
      binding.spinnerViews.spinnerContainer.setVisibility(View.GONE);
      spinnerAnimation.stop();
   }

   public final void showCategoriesSpinner() {
      AnimationDrawable spinnerAnimation = (AnimationDrawable) binding.spinnerViews.spinnerImage.getDrawable();
      binding.spinnerViews.spinnerContainer.setVisibility(View.VISIBLE);
      spinnerAnimation.start();
   }

   /**
    * Reads the criterion from the activity into a local that shadows the field, and sets a fresh
    * ValueAdapter only when it is an SFFilterCriterion; otherwise the current list stays.
    */
   public final void refreshRemoteAdapter() {
      if (isAdded() && getActivity() instanceof RemoteFilterActivity) {
         FilterCriterion criterion;
         criterion = ((RemoteFilterActivity)getActivity()).getFilterCriterionByType("SFCATEGORY");
         if (criterion instanceof SFFilterCriterion) {
            listView.setAdapter(new ValueAdapter(((SFFilterCriterion)criterion).getValues()));
         }
      }
   }

   /**
    * Lists SFFilterOption entries; selectedIndex is the position of the first option whose name
    * equals parentOption's, or -1 when there is no parent or no match.
    */
   public class OptionAdapter extends BaseAdapter {
      public List<SFFilterOption> options;
      public LayoutInflater inflater;
      public int selectedIndex = -1;

      public OptionAdapter(List<SFFilterOption> options) {
         this.options = options;
         if (parentOption != null) {
            for (int i = 0; i < options.size(); i++) {
               if (parentOption.getOptionName().equals(options.get(i).getOptionName())) {
                  selectedIndex = i;
                  break;
               }
            }
         }
      }

      @Override public int getCount() {
         return options.size();
      }

      @Override public Object getItem(int i) {
         return options.get(i);
      }

      /**
       * Constant id; rows forward clicks to the item listener with explicit ids instead.
       */
      @Override public long getItemId(int i) {
         return 0;
      }

      @Override public View getView(int position, View convertView, ViewGroup parent) {
         // The inflater is created lazily from the first parent's context and reused after that.
         if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
         final ViewHolder viewHolder;
         // A new row caches its child views in its tag, and a recycled row reads them back.
         if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getFilterFragment().getListRowLayout(), parent, false);

            viewHolder.title = (TextView) convertView.findViewById(R.id.row_filter_list_fragment_title);
            viewHolder.count = (TextView) convertView.findViewById(R.id.row_filter_list_fragment_count);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.row_filter_list_fragment_checkbox);
            viewHolder.closeButton = (ImageView) convertView.findViewById(R.id.row_filter_list_fragment_close);

            convertView.setTag(viewHolder);
         } else viewHolder = (ViewHolder) convertView.getTag();

         SFFilterOption option = options.get(position);
         // Options with subcategories are drawn as parents, and the one matching parentOption is
         // bolded with a close button that goes back; leaf options are indented children with a
         // checkbox.
         if (option.hasSubCats()) {
            viewHolder.title.setText(option.getFilterName());
            // The {COUNT} placeholder in the SFFilterCategoryCount preference string is replaced
            // with the option count, so a count of 7 puts 7 where {COUNT} was.
            viewHolder.count.setText(Prefs.string("SFFilterCategoryCount").replace("{COUNT}", String.valueOf(option.getOptionCount())));
            // applyParentStyle resets the close button and typeface, which matters because a
            // recycled row may still carry the active style.
            viewHolder.applyParentStyle(convertView);
            if (position == selectedIndex) {
               viewHolder.applyActiveStyle();
               viewHolder.closeButton.setOnClickListener((view) -> {if (getActivity() != null) getActivity().onBackPressed();});
            }
         } else {
            viewHolder.title.setText(option.getFilterName());
            viewHolder.count.setText(Prefs.string("SFFilterCategoryCount").replace("{COUNT}", String.valueOf(option.getOptionCount())));
            viewHolder.applyChildStyle(convertView);
         }

         convertView.setOnClickListener((v) -> {
            // An unselected parent opens a new fragment for the same criterion with this option as
            // parentOption. It replaces the FilterActivity container and joins the back stack, so
            // back returns here. Clicking the selected parent adds its options, and a leaf row
            // goes to the item listener with its position as id.
            if (option.hasSubCats() && (position != selectedIndex) && getFragmentManager() != null && getActivity() instanceof FilterActivity) {
               FragmentTransaction transaction = getFragmentManager().beginTransaction();
               int id = ((FilterActivity) getActivity()).binding.container.getId();
               FilterCriterion criterion = SFFilterCategoryFragment.this.criterion;
               SFFilterCategoryFragment frag = new SFFilterCategoryFragment();
               Bundle args = new Bundle();
               String key = "FILTER_CRITERION";
               frag.title = criterion.getLabel();
               frag.parentOption = option;
               args.putSerializable(key, criterion);
               frag.setArguments(args);
               transaction.replace(id, frag, null);
               transaction.addToBackStack(null);
               transaction.commit();
            } else if (option.hasSubCats() && (position == selectedIndex)){
               addParentFilters();
            } else {
               if (listView.getOnItemClickListener() != null) {
                  listView.getOnItemClickListener().onItemClick(listView, v, position, position);
               }
            }
         });

         if (getFilterListManager() != null) {
            // The checkbox mirrors the manager's state on every bind, so recycled rows never keep
            // a stale check.
            boolean added = getFilterListManager().isFilterAdded(new FilterSelected(option, criterion));
            viewHolder.checkBox.setChecked(added);
         }

         return convertView;
      }
   }

   /**
    * Lists SFFilterCriterion values for remote mode; a null list counts as empty.
    */
   public class ValueAdapter extends BaseAdapter {
      public List<SFFilterCriterion.Value> values;
      public LayoutInflater inflater;

      public ValueAdapter(List<SFFilterCriterion.Value> values) {
         this.values = values;
      }

      @Override public int getCount() {
         return values == null ? 0 : values.size();
      }

      @Override public Object getItem(int i) {
         return values.get(i);
      }

      @Override public long getItemId(int i) {
         return 0;
      }

      @Override public View getView(int position, View convertView, ViewGroup parent) {
         if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
         final ViewHolder viewHolder;
         if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getFilterFragment().getListRowLayout(), parent, false);

            viewHolder.title = (TextView) convertView.findViewById(R.id.row_filter_list_fragment_title);
            viewHolder.count = (TextView) convertView.findViewById(R.id.row_filter_list_fragment_count);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.row_filter_list_fragment_checkbox);
            viewHolder.closeButton = (ImageView) convertView.findViewById(R.id.row_filter_list_fragment_close);

            convertView.setTag(viewHolder);
         } else viewHolder = (ViewHolder) convertView.getTag();

         SFFilterCriterion.Value value = values.get(position);
         // isSelected() may be null, which counts as not selected. Unselected subcategory values
         // are drawn as indented children with their count and no checkbox. Every other value,
         // selected or not a subcategory, gets the parent and active style with a close button.
         if (value.isSubCat() && (value.isSelected() == null || !value.isSelected())) {
            viewHolder.title.setText(value.getTitle());
            viewHolder.count.setText(Prefs.string("SFFilterCategoryCount").replace("{COUNT}",
                    String.valueOf(value.getNumberOfItems())));
            viewHolder.applyChildStyle(convertView);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.count.setVisibility(View.VISIBLE);
         } else {

            String title = "";

            // A selected value gets a "> " prefix unless the next value is selected too
            if (value.isSelected() != null && value.isSelected()) {
               // For selected values A and B followed by unselected C, A shows plain "A" because B
               // is selected, and B shows "> B" because C is not; a selected last value always
               // gets the prefix.
               if (position == values.size() - 1) {
                  String prepend = "> " + value.getTitle();
                  title = prepend;
               } else if (position != values.size() - 1) {
                  String prepend;
                  if (values.get(position + 1).isSelected() != null && values.get(position + 1).isSelected()) {
                     prepend = value.getTitle();
                     title = prepend;
                  } else {
                     prepend = "> " + value.getTitle();
                     title = prepend;
                  }
               }
            }

            // An empty title here means the value was not selected, so its plain title is used.
            if (TextUtils.isEmpty(title)) {
               viewHolder.title.setText(value.getTitle());
            } else viewHolder.title.setText(title);

            int numberOfItems = value.getNumberOfItems();

            viewHolder.count.setText(Prefs.string("SFFilterCategoryCount").replace("{COUNT}", String.valueOf(numberOfItems)));

            // A count of zero hides the count view instead of showing 0.
            viewHolder.count.setVisibility(numberOfItems == 0? View.GONE : View.VISIBLE);

            viewHolder.applyParentStyle(convertView);
            viewHolder.applyActiveStyle();
            // The close button reports id 1092 to the item listener, which lets the remote
            // listener tell it from a row click.
            viewHolder.closeButton.setOnClickListener((view) -> {
               if (listView.getOnItemClickListener() != null) {
                  listView.getOnItemClickListener().onItemClick(listView, view, position, 1092);
               }
            });
         }
         // Row clicks report id 0 with the adapter position.
         convertView.setOnClickListener((v) -> {
            if (listView.getOnItemClickListener() != null) {
               listView.getOnItemClickListener().onItemClick(listView, v, position, 0);
            }
         });
         return convertView;
      }
   }

   /**
    * Holds a row's child views and its three styles; applyActiveStyle is laid on top of
    * applyParentStyle.
    */
   public class ViewHolder {
      public TextView title;
      public TextView count;
      public CheckBox checkBox;
      public ImageView closeButton;

      /**
       * Parent rows hide the checkbox, keep the close button's space with INVISIBLE, indent 16dp
       * and use a white background.
       */
      public void applyParentStyle(View convertView) {
         checkBox.setVisibility(View.GONE);
         closeButton.setVisibility(View.INVISIBLE);
         title.setTypeface(ViewUtils.getTypefacea(getContext(), Typeface.NORMAL));
         title.setPadding(DisplayUtils.convertDpToPixel(16), 0, 0, 0);
         convertView.setBackgroundColor(Color.WHITE);
      }

      /**
       * Child rows show the checkbox, remove the close button with GONE, and indent 32dp on a
       * light grey background.
       */
      public void applyChildStyle(View convertView) {
         checkBox.setVisibility(View.VISIBLE);
         closeButton.setVisibility(View.GONE);
         title.setTypeface(ViewUtils.getTypefacea(getContext(), Typeface.NORMAL));
         title.setPadding(DisplayUtils.convertDpToPixel(32), 0, 0, 0);
         convertView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.cell_background_light_grey));
      }

      public void applyActiveStyle() {
         closeButton.setVisibility(View.VISIBLE);
         title.setTypeface(ViewUtils.getTypefacea(getContext(), Typeface.BOLD));
      }
   }

   /**
    * Receives the results requested in local mode and takes no action on them.
    */
   @Override public void onMatchingFilterResultsCalculated(List<FilterOption> matchingValues) {

   }
}
