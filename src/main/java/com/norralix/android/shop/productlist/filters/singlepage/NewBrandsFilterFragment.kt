/*
 * Shows one filter criterion's brand values as a searchable list sorted by title, and lets the
 * user pick some of them. newInstance stores the criterion and the current selection in the
 * arguments bundle. onViewCreated reads them back under the same keys, builds a
 * BrandsFilterAdapter, and sends each change of the search text to that adapter. The apply button
 * goes back and reports the adapter's selected values to the selection listener if one is set. The
 * close and back buttons share NavigationClickListener, and an index chooses which one acts. The
 * host activity must implement FilterInterface.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Preconditions
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norralix.android.R
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.views.AlphabetScrubberView
import app.main.core.shop.productlist.filters.singlepage.BrandsFilterAdapter
import app.main.core.shop.productlist.filters.singlepage.FilterInterface
import app.main.core.shop.productlist.filters.singlepage.FilterSelectionListener
import app.main.core.databinding.FragmentNewFiltersBrandsBinding
import app.util2.DisplayUtils
import java.io.Serializable

class NewBrandsFilterFragment : Fragment(), View.OnClickListener, AlphabetScrubberView.Listener {

    private lateinit var binding: FragmentNewFiltersBrandsBinding
    //adapter
    private lateinit var adapter: BrandsFilterAdapter
    private lateinit var criterion: SFFilterCriterion
    private lateinit var selected: ArrayList<SFFilterCriterion.Value>

    private var selectionListener: FilterSelectionListener? = null
    private var filterInterface: FilterInterface? = null

    @SuppressLint("RestrictedApi")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that is not a FilterInterface throws IllegalArgumentException, so
        // filterInterface is set only for valid hosts.
        Preconditions.checkArgument(context is FilterInterface, "Must be attached to instance of FilterInterface")
        this.filterInterface = context as FilterInterface
    }

    override fun onClick(view: View?) {
        activity?.onBackPressed()
        // The selection is read from the adapter, not from the original list, so it holds the
        // user's changes.
        selectionListener?.madeSelection(criterion,adapter.selectedValues)
        DisplayUtils.hideKeyboard(activity, binding.closeButton)
    }

    class TitleComparator : Comparator<SFFilterCriterion.Value> {
        /**
         * compareValues orders a null title before any non-null title.
         */
        override fun compare(a: SFFilterCriterion.Value, b: SFFilterCriterion.Value) = compareValues(a.title, b.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_filters_brands, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys must match the ones written in newInstance; if an argument is absent, the
        // cast of null throws.
        criterion = arguments?.getSerializable("com.norralix.android.shop.productlist.filters.singlepage.key_criterion") as SFFilterCriterion
        // The selection reaches the fragment as an ArrayList because the bundle keeps the
        // serialized list.
        selected = arguments?.getSerializable("com.norralix.android.shop.productlist.filters.key_selected_brands") as ArrayList<SFFilterCriterion.Value>
        //sort values
        val values = criterion.values?.sortedWith(TitleComparator()) ?: ArrayList()
        adapter = BrandsFilterAdapter(values, selected, 0)
        binding.applyButton.setOnClickListener(this)
        binding.newFilterBrandsRecycler.layoutManager = LinearLayoutManager(activity)
        binding.newFilterBrandsRecycler.adapter = adapter
        // Index 0 asks the host to close the filters, and index 1 steps back one screen; both then
        // hide the keyboard.
        binding.closeButton.setOnClickListener(NavigationClickListener(0, this))
        binding.backButton.setOnClickListener(NavigationClickListener(1, this))
        binding.newFilterBrandsSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each keystroke passes the whole current text, so the adapter filters again on the
            // full term.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.setFilterTerm(charSequence.toString())
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.newFilterBrandsSearch.setTextSize(15f)
        binding.alphabetScrubber.setListener(this)
    }


    /**
     * Holds the fragment so it can reach its private binding and filterInterface; any index other
     * than 0 or 1 does nothing.
     */
    class NavigationClickListener(private val index: Int, private val fragment: NewBrandsFilterFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    fragment.filterInterface?.closeFilters()
                    DisplayUtils.hideKeyboard(fragment.activity, fragment.binding.newFilterBrandsSearch)
                }
                1 -> {
                    fragment.activity?.onBackPressed()
                    DisplayUtils.hideKeyboard(fragment.activity, fragment.binding.newFilterBrandsSearch)
                }
            }
        }
    }

    companion object Factory {
        fun newInstance(criterion: SFFilterCriterion, selected: List<SFFilterCriterion.Value>) =
                NewBrandsFilterFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("com.norralix.android.shop.productlist.filters.singlepage.key_criterion", criterion)
                        // The list passed in must be Serializable, such as an ArrayList, or this
                        // cast throws.
                        putSerializable("com.norralix.android.shop.productlist.filters.key_selected_brands", selected as Serializable)
                    }
                }
    }


}
