/*
 * Shows a criterion's values, in the order they are given, as a selectable list under the
 * criterion's label, and reports the chosen values to a FilterListener. newInstance stores the
 * criterion and starting selection as fragment arguments. onViewCreated reads them, seeds the
 * selection list and builds the SinglePageAdapter that backs the RecyclerView f. Pressing c pops
 * back and passes the adapter's selected items to the listener, while h's reset rebuilds the
 * adapter. Unlike BrandsFilterFragment it has no search field or letter scrubber, and it does not
 * sort the values.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import databinding.FragmentGenericVerticalFilterBinding
import app.fragment.FragmentArgumentDelegate
import filtering.FilterInterface
import filtering.FilterListener
import settings.NNSettingsString
import tracing.ClickTracing
import com.google.android.gms.common.internal.Preconditions

class GenericVerticalFilterFragment : BaseFragment(), View.OnClickListener {

    /**
     * Lazy, so the binding is inflated once per fragment instance and every onCreateView call on
     * that instance returns the same view tree.
     */
    private val binding: FragmentGenericVerticalFilterBinding by lazy {
        FragmentGenericVerticalFilterBinding.inflate(layoutInflater)
    }

    //region VARIABLES
    private var criterion: SFFilterCriterion by FragmentArgumentDelegate()
    private var initialSelection: ArrayList<CriterionValue> by FragmentArgumentDelegate()
    /**
     * Null until onViewCreated, and every use goes through ?., so calls made before then do
     * nothing or yield an empty result.
     */
    private var adapter: SinglePageAdapter? = null
    private val selection = arrayListOf<CriterionValue>()

    /**
     * Held only in this field, not in the arguments Bundle, so after recreation it stays null
     * until setListener is called again, and onClick then reports nothing.
     */
    private var listener: FilterListener? = null
    private lateinit var filterInterface: FilterInterface
    //endregion

    //region ATTACHING
    @SuppressLint("RestrictedApi")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException when the host Context does not implement
        // FilterInterface, so a wrong host fails at attach time instead of at the cast below.
        Preconditions.checkArgument(context is FilterInterface, "Must be attached to instance of FilterInterface")
        filterInterface = context as FilterInterface
    }
    //endregion

    //region ON CLICK
    override fun onClick(button: View?) {
        ClickTracing.onClick_enter(button)
        try {
            // Back is requested before the listener is told, and a null adapter makes the listener
            // receive an empty list.
            activity?.onBackPressedDispatcher?.onBackPressed()
            listener?.madeSelection(criterion, adapter?.getSelectedItems() ?: emptyList())
        } finally {
            ClickTracing.onClick_exit()
        }
    }
    //endregion

    //region ON CREATE VIEW

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selection.addAll(initialSelection)

        // Values keep their given order, and a null values list gives an adapter over an empty
        // list.
        adapter = SinglePageAdapter(criterion.values ?: listOf(), selection, 2, false)

        //region TEXTS
        with(binding) {
            g.text = criterion.label
            c.text = NNSettingsString("FilterGenericSelectButtonText")
            b.text = NNSettingsString("FiltersBackText")
            h.apply {
                text = NNSettingsString("FiltersReset")
                setPaintFlags(paintFlags or Paint.UNDERLINE_TEXT_FLAG)
                // reset lives in the companion object, so the fragment is passed to it explicitly.
                setOnClickListener { reset(this@GenericVerticalFilterFragment) }
            }

        }

        //endregion

        binding.c.setOnClickListener(this)

        //region RV SETUP
        binding.f.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@GenericVerticalFilterFragment.adapter
        }
        //endregion

        binding.d.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Unlike d, which pops one step back, e finishes the whole host activity.
        binding.e.setOnClickListener { activity?.finish() }
    }
    //endregion

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    companion object {

        fun newInstance(filterCriterion: SFFilterCriterion, selected: List<CriterionValue>): GenericVerticalFilterFragment {
            val filterFragment = GenericVerticalFilterFragment()
            filterFragment.criterion = filterCriterion
            filterFragment.initialSelection = ArrayList(selected)

            return filterFragment
        }

        //region RESET
        private fun reset(filterFragment: GenericVerticalFilterFragment) {

            val filterCheckBoxList = filterFragment.criterion.values

            // Each value's isSelected is set by whether initialSelection contains it by equals, so
            // values picked since opening lose the flag and the original ones regain it.
            filterCheckBoxList?.forEach { filterCheckBox ->
                filterCheckBox.isSelected = filterFragment.initialSelection.contains(filterCheckBox)
            }

            // Built with the same 2 and false arguments as in onViewCreated, but with a new empty
            // list instead of the fragment's selection field.
            filterFragment.adapter = SinglePageAdapter(filterFragment.criterion.values
                    ?: arrayListOf(), arrayListOf(), 2, false)

            // Assigning to f makes the list show the rebuilt adapter. From then on, onClick reads
            // its selected items through the field.
            filterFragment.binding.f.adapter = filterFragment.adapter
        }
        //endregion
    }
}
